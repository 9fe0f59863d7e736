/*
 * Storage helpers: a human-readable byte formatter, a free-space query through StatFs, and a check
 * for out-of-space errors.
 */
package storage

import android.os.StatFs
import java.io.FileNotFoundException
import java.text.DecimalFormat
import java.text.NumberFormat
import kotlin.math.floor
import kotlin.math.pow

/** Utility class for performing storage management logic. */
object StorageUtils {

    @JvmStatic
    fun formatBytes(bytes: Long): String =
        when {
            // Negative input is rejected instead of formatted.
            bytes < 0 -> throw IllegalArgumentException("Bytes cannot be negative")
            else -> {
                val units = arrayOf("B", "KB", "MB", "GB", "TB")
                val highestUnitIndex = units.size - 1
                var unitIndex = 0

                val decimalFormat: NumberFormat = DecimalFormat("#.##")
                val unitDivider = 1024
                var value = bytes.toDouble()
                // Finds the largest unit, capped at TB, in which the value is at least 1; for
                // example 1536 stops at 1.5 with unitIndex 1 (KB).
                while (value >= unitDivider && unitIndex < highestUnitIndex) {
                    value /= unitDivider
                    unitIndex++
                }
                // Values below 1024 are shown as a single count, so 0 gives "0 B".
                if (unitIndex == 0) {
                    "${decimalFormat.format(value)} ${units[unitIndex]}"
                } else {
                    val result = StringBuilder()
                    var bytesToShow = bytes.toDouble()
                    // Breaks the total into whole counts from the chosen unit down to bytes: 1536
                    // gives floor(1536/1024)=1 KB with 512 left over, then 512 B, for "1 KB 512
                    // B".
                    for (i in unitIndex downTo 0) {
                        val multiplier = unitDivider.toDouble().pow(i.toDouble())
                        val count = floor(bytesToShow / multiplier)
                        // Zero counts are skipped, so 1048576 gives "1 MB" rather than listing
                        // zero KB and zero B.
                        if (count > 0) {
                            result.append(decimalFormat.format(count)).append(" ").append(units[i]).append(" ")
                            bytesToShow -= count * multiplier
                        }
                    }
                    result.trim().toString()
                }
            }
        }

    /**
     * Returns total available bytes on device, based on StatFs
     *
     * @param path any path on the filesystem of interest
     *
     * @return available bytes on the provided filesystem
     */
    @JvmStatic
    fun availableBytes(path: String): Long = StatFs(path).availableBytes

    /**
     * True only for a FileNotFoundException whose message contains the no-space text; a null
     * message gives false.
     */
    @JvmStatic
    fun isNoSpaceError(exception: Exception): Boolean =
        exception is FileNotFoundException && exception.message?.contains("No space left on device") ?: false
}
