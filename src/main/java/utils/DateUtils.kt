/*
 * Converts API epoch-second times to milliseconds and formats dates, mostly through DateUtils2.
 */
package utils

import android.content.Context
import app.geometry.DateUtils2
import java.text.DateFormat
import java.util.concurrent.TimeUnit

/**
 * Dates of the order screens; API times are epoch seconds.
 */
object DateUtils {

    fun convertApiTime(time: Long): Long = TimeUnit.SECONDS.toMillis(time)

    fun formatDate(context: Context, time: Long): String = DateUtils2.formatDate(context, time)

    fun formatDateTime(time: Long): String = DateUtils2.formatDateTime(time)

    /**
     * The seconds are converted first: 1700000000 becomes 1700000000000 ms before formatting.
     */
    fun formatShortDate(time: Long): String = DateFormat.getDateInstance(DateFormat.SHORT).format(convertApiTime(time))
}
