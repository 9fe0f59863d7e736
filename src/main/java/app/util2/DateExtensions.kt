/*
 * Converts between Date and Unix seconds; toUnixSeconds truncates milliseconds, so 1500 ms gives
 * 1.
 */
package app.util2

import java.util.Date

/** 转换 Unix Date。*/
internal fun Date.toUnixSeconds(): Int = (this.time / 1000L).toInt()

internal fun Int.toDate(): Date = Date(this * 1000L)
