/*
 * Holds date formatting, parsing and arithmetic helpers. formatDateInParis and parseDate fix the
 * French locale and the Paris time zone, while the month-start and minus helpers use the device's
 * default Calendar.
 */
package com.cysanex.bank.common.core

import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.common.utils.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

fun Date.formatDate(format: String = "dd/MM/yyyy"): String {
    val dateUtils: DateUtils = DateUtils.getInstance(CarrefourBankApplication.appContext)
    return DateUtils.formatDate(format, this)
}

fun Date.formatDateInParis(format: String): String {
    val dateFormat = SimpleDateFormat(format, Locale.FRANCE)
    dateFormat.timeZone = TimeZone.getTimeZone("Europe/Paris")
    return dateFormat.format(this)
}

/**
 * Counts whole days elapsed, truncated: a date 36 hours ago gives 1, and a future date gives zero
 * or a negative count.
 */
fun Date.getDaysAgo(): Int {
    val diff = Date().time - this.time
    return (diff / millisPerDay).toInt()
}

val millisPerDay: Long = TimeUnit.DAYS.toMillis(1)

/**
 * Returns the first day of the current month at 00:00:00 in the device's default time zone.
 */
fun getFrenchMonthStartDate() : Date {
    val cal = Calendar.getInstance()
    cal.set(Calendar.DAY_OF_MONTH, 1)
    cal.set(Calendar.HOUR_OF_DAY, 0)
    cal.set(Calendar.MINUTE, 0)
    cal.set(Calendar.SECOND, 0)
    return cal.time
}

fun formatToday(): String {
    val dateUtils: DateUtils = DateUtils.getInstance(CarrefourBankApplication.appContext)
    val currentDate = Date()
    return DateUtils.formatDate("dd/MM/yyyy",currentDate)
}

fun Date.minusMinutes(minutes: Int) : Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar.add(Calendar.MINUTE, -minutes)
    return calendar.time
}

/**
 * Calendar clamps the day when the target month is shorter, so 31 March minus one month gives the
 * last day of February.
 */
fun Date.minusMonths(months: Int) : Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar.add(Calendar.MONTH, -months)
    return calendar.time
}

/**
 * An empty string throws a plain Exception, and text that does not match the pattern makes
 * SimpleDateFormat.parse throw ParseException.
 */
fun String.parseDate(format: String) : Date? {
    if (this.isEmpty()) throw Exception("Input Date String null")
    val dateFormat = SimpleDateFormat(format, Locale.FRANCE)
    dateFormat.timeZone = TimeZone.getTimeZone("Europe/Paris")
    return dateFormat.parse(this)
}
