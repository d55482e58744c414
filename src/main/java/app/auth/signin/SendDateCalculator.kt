package app.auth.signin

import time.Clock
import android.content.Context
import app.api.ApiClient
import app.geometry.DateUtils2 as DateUtils
import java.util.ArrayList
import java.util.Calendar

class SendDateCalculator(private val context: Context) {
    private val service by lazy { ApiClient.create(context) }
    private var cachedHolidays: ArrayList<Calendar>? = null

    suspend fun getBusinessDays(): List<Calendar> {
        val businessDays = arrayListOf<Calendar>()
        val calendar = getNextSendDate()

        // Scans 366 consecutive days from the next send date, enough to cover a full year,
        // including leap years.
        for (i in 0 until 366) {
            if (isBusinessDay(calendar.timeInMillis)) {
                // The loop calendar keeps being advanced, so each stored day must be a separate
                // copy.
                businessDays.add(calendar.clone() as Calendar)
            }
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }

        return businessDays
    }

    suspend fun fetchHolidays(): List<Calendar> {
        // Return cached holidays if available
        cachedHolidays?.let { return it }

        // Else fetch the public holidays, parse the iso date to convert to Date and add to holidays to return
        val publicHolidays = service.getPublicHolidays()
        val dates = publicHolidays.publicHolidays.mapNotNull { it?.let { day -> DateUtils.isoDateFormat.parse(day) } }
        val holidays = arrayListOf<Calendar>()
        dates.forEach { date ->
            val calendar = Clock.now()
            calendar.time = date
            holidays.add(calendar)
        }
        // The cache is set only after a successful fetch, so the day-by-day checks reuse one
        // service call.
        cachedHolidays = holidays
        return holidays
    }

    suspend fun getNextSendDate(): Calendar {
        val today = Clock.now()
        today.timeInMillis = System.currentTimeMillis()

        // At or after 14:00, today no longer counts and the next business day is used.
        return if (isBusinessDay(today.timeInMillis) && today.get(Calendar.HOUR_OF_DAY) < 14) {
            // If today is a business day and before 14:00, set the send date to today at 14:00
            today.apply {
                set(Calendar.HOUR_OF_DAY, 14)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }
        } else {
            // Else, set the send date to the next business day at 14:00
            today.apply {
                set(Calendar.HOUR_OF_DAY, 14)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                // The time is set before moving forward, so the result is the next day at 14:00.
                add(Calendar.DAY_OF_YEAR, 1)
            }

            while (!isBusinessDay(today.timeInMillis)) {
                today.add(Calendar.DAY_OF_YEAR, 1)
            }
            today
        }
    }

    suspend fun isBusinessDay(
        milliSeconds: Long,
    ): Boolean {
        // Check if it's Saturday or Sunday. If so, return false
        val calendar = Clock.now()
        calendar.timeInMillis = milliSeconds

        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            return false
        }

        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            return false
        }

        // Fetch the public holidays and check if the date is in the list of holidays. If so, return false
        // Else return true
        val holidays = fetchHolidays()
        // Matches on year and day of year only, so time of day is ignored.
        return holidays.none {
            it.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
                    it.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)
        }
    }
}
