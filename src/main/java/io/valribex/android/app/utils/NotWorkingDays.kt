/*
 * Lazily loads holiday dates and lists the working days in the 366 days starting at the next
 * sending day.
 */
package io.valribex.android.app.utils

import java.util.Calendar

object NotWorkingDays {

    @JvmStatic
    val notWorkingDays: List<Calendar> by lazy { ValribexDateUtils.getHolidays() }

    /**
     * @return The allowed days calendars for creating a postcard or anniversary
     */
    @JvmStatic
    fun getAllowedDays(): List<Calendar> {
        val allowedDays = mutableListOf<Calendar>()
        ValribexDateUtils.getNextSendingDay().apply {
            repeat(366) {
                if (ValribexDateUtils.isWorkingDay(this.timeInMillis)) {
                    // A clone is needed because the same Calendar is moved forward in place.
                    // Otherwise every entry would be one object holding the final date.
                    allowedDays.add(clone() as Calendar)
                }
                add(Calendar.DAY_OF_YEAR, 1)
            }
        }
        return allowedDays
    }


}
