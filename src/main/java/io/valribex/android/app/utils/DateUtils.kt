/*
 * Formats and parses dates for display and for the API. API timestamps arrive in seconds and are
 * turned into milliseconds first, while API dates use the yyyy-MM-dd pattern through one shared
 * formatter.
 */
@file:JvmName("DateUtils")

package io.valribex.android.app.utils

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

fun getFormattedDate(context: Context, time: Long): String {
    val dateFormat = android.text.format.DateFormat.getDateFormat(context)
    return dateFormat.format(convertApiTime(time))
}

fun getFormattedDateTime(time: Long): String {
    return java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.SHORT, java.text.DateFormat.SHORT)
        .format(convertApiTime(time))
}

private val format = SimpleDateFormat("yyyy-MM-dd")

fun getApiFormattedDate(date: Date?): String? {
    return date?.let(format::format)
}

/**
 * A null string yields null; text that does not fit the pattern makes parse throw ParseException.
 */
fun parseApiFormattedDate(date: String?): Date? {
    return date?.let(format::parse)
}

/**
 * For example, 1 becomes 1000.
 */
fun convertApiTime(time: Long): Long {
    return TimeUnit.SECONDS.toMillis(time)
}
