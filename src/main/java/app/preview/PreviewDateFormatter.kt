package app.preview

import android.text.format.DateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats dates for preview panel display.
 */
object PreviewDateFormatter {
    /**
     * Formats a date as "dd MMMM, hh:mm a" with the time part in lowercase.
     *
     * Example: "29 January, 10:40 pm"
     *
     * @param date The date to format, or null
     * @return The formatted date string, or empty string if date is null
     */
    fun formatDateTime(date: Date?): String {
        // Only the time part is lowercased, so "PM" becomes "pm" while the month name keeps its
        // capital.
        @Suppress("deprecation")
        return date?.let {
            (DateFormat.format("dd MMMM, ", it)?.toString() +
                (DateFormat.format("hh:mm a", it) as? String)?.lowercase(Locale.getDefault()))
        } ?: ""
    }
}
