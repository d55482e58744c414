package time

import java.util.Calendar

/**
 * The current time, as a Calendar in the default time zone.
 */
object Clock {
    fun now(): Calendar = Calendar.getInstance()
}
