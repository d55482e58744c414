/*
 * Formats API timestamps, which are given in seconds, as locale-dependent date or date-time
 * strings, and formats Date values as year-month-day text. Each API time is converted to
 * milliseconds before formatting.
 */
package app.geometry

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

object DateUtils2 {

    fun formatDate(context: Context, time: Long): String {
        val dateFormat = android.text.format.DateFormat.getDateFormat(context)
        return dateFormat.format(time.convertApiTime())
    }

    /**
     * For example, 90 seconds becomes 90000 milliseconds.
     */
    fun Long.convertApiTime() = TimeUnit.SECONDS.toMillis(this)

    val isoDateFormat = SimpleDateFormat("yyyy-MM-dd")

    fun formatIsoDate(date: Date?): String? {
        // A null date gives null rather than text.
        return date?.let(isoDateFormat::format)
    }

    fun formatDateTime(time: Long): String {
        val dateFormat = java.text.DateFormat.getDateTimeInstance(
            java.text.DateFormat.SHORT,
            java.text.DateFormat.SHORT
        )
        return dateFormat.format(time.convertApiTime())
    }
}

/** Seconds from the API to milliseconds, as a top-level extension for Kotlin callers. */
fun Long.convertApiTime2() = TimeUnit.SECONDS.toMillis(this)
