/*
 * Date helpers on the Europe/Paris time zone for choosing the next sending time and for listing
 * public holidays. getNextSendingDay walks forward from now to a working day at 14:00 using
 * isWorkingDay, which rejects Saturdays, Sundays and dates in NotWorkingDays.getNotWorkingDays().
 * getHolidays builds fixed-date and Easter-based holidays for the current and the next year.
 */
package io.valribex.android.app.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class ValribexDateUtils {

    public static Calendar getNextSendingDay() {
        Calendar requestingDate = getFrenchCalendar();
        requestingDate.setTimeInMillis(System.currentTimeMillis());

        // Before 14:00 on a working day the answer is today at 14:00; e.g. Monday 10:30 gives
        // Monday 14:00, Monday 15:00 gives Tuesday 14:00, and Friday 15:00 gives the following
        // Monday 14:00 when that Monday is a working day.
        if (isWorkingDay(requestingDate.getTimeInMillis()) && requestingDate.get(Calendar.HOUR_OF_DAY) < 14) {
            setSendTimeHour(requestingDate);
            return  requestingDate;
        }

        // The time is fixed before stepping days, so every later check and the result use
        // 14:00:00; milliseconds keep their current value.
        setSendTimeHour(requestingDate);
        requestingDate.add(Calendar.DAY_OF_YEAR, 1);

        while (!isWorkingDay(requestingDate.getTimeInMillis())) {
            requestingDate.add(Calendar.DAY_OF_YEAR, 1);
        }

        return requestingDate;
    }

    private static void setSendTimeHour(Calendar requestingDate) {
        requestingDate.set(Calendar.HOUR_OF_DAY, 14);
        requestingDate.set(Calendar.MINUTE, 0);
        requestingDate.set(Calendar.SECOND, 0);
    }

    public static boolean isWorkingDay(long requestingDate) {
        Calendar todayCalendar = getFrenchCalendar();
        todayCalendar.setTimeInMillis(requestingDate);

        if (todayCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) return false;
        if (todayCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) return false;

        // A date matches a listed day on year and day of year alone, so the time of day on either
        // side plays no part.
        for (int i = 0; i < NotWorkingDays.getNotWorkingDays().size(); i++) {
            Calendar holidayCalendar = NotWorkingDays.getNotWorkingDays().get(i);

            if (holidayCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)
                    && holidayCalendar.get(Calendar.DAY_OF_YEAR) == todayCalendar.get(Calendar.DAY_OF_YEAR)) {
                return false;
            }
        }

        return true;
    }

    public static List<Calendar> getHolidays() {
        Calendar calendarFrance = getFrenchCalendar();
        // The list holds the current year's fixed dates, then next year's, then the Easter-based
        // dates of both years.
        List<Calendar> holidays = new ArrayList<>(getNormalHolidays(calendarFrance.get(Calendar.YEAR)));
        holidays.addAll(getNormalHolidays(calendarFrance.get(Calendar.YEAR) + 1));
        holidays.addAll(getComputedHolidays(calendarFrance.get(Calendar.YEAR)));
        holidays.addAll(getComputedHolidays(calendarFrance.get(Calendar.YEAR) + 1));
        return holidays;
    }


    private static List<Calendar> getNormalHolidays(int year) {
        Calendar calendar = getFrenchCalendar();
        List<Calendar> holidays = new ArrayList<>();
        // Only year, month and day are set below, so each copy keeps the current time of day;
        // months are zero-based, 0 January to 11 December.
        Calendar holiday = (Calendar) calendar.clone();
        holiday.set(year, 0, 1);
        holidays.add((Calendar) holiday.clone());
        holiday.set(year, 4, 1);
        holidays.add((Calendar) holiday.clone());
        holiday.set(year, 4, 8);
        holidays.add((Calendar) holiday.clone());
        holiday.set(year, 6, 14);
        holidays.add((Calendar) holiday.clone());
        holiday.set(year, 7, 15);
        holidays.add((Calendar) holiday.clone());
        holiday.set(year, 10, 1);
        holidays.add((Calendar) holiday.clone());
        holiday.set(year, 10, 11);
        holidays.add((Calendar) holiday.clone());
        holiday.set(year, 11, 25);
        holidays.add((Calendar) holiday.clone());
        return holidays;
    }

    public static Calendar getFrenchCalendar() {
        // Each call returns a new Calendar set to the current moment in Paris time.
        return Calendar.getInstance(TimeZone.getTimeZone("Europe/Paris"));
    }

    // Easter-based holidays, computed from the year.
    private static List<Calendar> getComputedHolidays(int year) {
        List<Calendar> holidays = new ArrayList<>();
        Calendar calendar = getFrenchCalendar();
        // Integer-only computation of Easter from the year; month comes out as 3 or 4. e.g. for
        // 2024: a 10, b 20, c 5, d 4, e 0, ff 4, g 3, month 3.
        int a = year % 19;
        int b = year / 100;
        int c = b / 4;
        int d = (b - c - (b * 8 + 13) / 25 + 19 * a + 15) % 30;
        int e = d / 28;
        int ff = d - e * (1 - 29 / (d + 1) * e * ((21 - a) / 11));
        int g = ff - (year / 4 + year + ff + 2 - b + c) % 7;
        int month = 3 + (g + 40) / 44;
        // The +1 makes the date the day after Easter Sunday: for 2024, day is 32, and the lenient
        // Calendar rolls March 32 over to April 1. Adding 38 then gives the Thursday 39 days after
        // Easter Sunday.
        int day = g + 28 - month / 4 * 31 + 1;
        calendar.set(year, month - 1, day);
        Calendar easterSunday = (Calendar) calendar.clone();
        holidays.add(easterSunday);
        Calendar ascensionDay = (Calendar) easterSunday.clone();
        ascensionDay.add(Calendar.DAY_OF_MONTH, 38);
        holidays.add(ascensionDay);
        Calendar pentecostSunday = getPentecostSunday((Calendar) easterSunday.clone());
        holidays.add(pentecostSunday);
        return holidays;
    }

    /**
     * Adds 49 days by hand, splitting on month; e.g. April 1 becomes May 20 (month index 4) and
     * April 21 becomes June 9. A date outside March and April gets month index 1, day 1. It
     * changes and returns the Calendar it is given, so the caller passes a clone.
     */
    private static Calendar getPentecostSunday(Calendar easterSunday)
    {
        int month_var = 1;
        int day_var = 1;
        if (easterSunday.get(Calendar.MONTH) == Calendar.MARCH) {
            int remaining_days = 31 - easterSunday.get(Calendar.DATE);
            day_var = 49 - (remaining_days + 30);
            month_var = 4;
        }
        if (easterSunday.get(Calendar.MONTH) == Calendar.APRIL && easterSunday.get(Calendar.DATE) <= 12) {
            int remaining_days = 30 - easterSunday.get(Calendar.DATE);
            day_var = 49 - remaining_days;
            month_var = 4;
        }
        if (easterSunday.get(Calendar.MONTH) == Calendar.APRIL && easterSunday.get(Calendar.DATE) > 12) {
            int remaining_days = 30 - easterSunday.get(Calendar.DATE);
            day_var = 49 - (remaining_days + 31);
            month_var = 5;
        }
        easterSunday.set(easterSunday.get(Calendar.YEAR), month_var, day_var);
        return easterSunday;
    }
}
