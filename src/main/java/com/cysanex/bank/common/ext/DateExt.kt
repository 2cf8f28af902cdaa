package com.cysanex.bank.common.ext

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Positive when this date is later. Partial days truncate toward zero, so 36 hours gives 1.
 */
fun Date.daysBetween(date: Date): Long {
    val diff: Long = this.time - date.time
    return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
}

fun Date.formatDate(format: String): String {
    val formatter = SimpleDateFormat(format, Locale.getDefault())
    return formatter.format(this)
}

@Throws(Exception::class)
fun String.parseDate(format: String): Date {
    // Only the empty string is rejected here. Unparseable text fails inside
    // SimpleDateFormat.parse.
    if (this.isEmpty()) {
        throw Exception("Input Date String null")
    }
    return SimpleDateFormat(format, Locale.getDefault()).parse(this)
}

/**
 * The date this text gives in [format], or null when it is empty or does not parse.
 */
fun String.toDateOrNull(format: String): Date? = try {
    parseDate(format)
} catch (e: Exception) {
    null
}

@Throws(Exception::class)
fun String.parseStatementDate(): Date {
    return this.parseDate("MM/dd/yyyy HH:mm:ss")
}

/** return statement date label of this date, format = MM/yyyy.   */
fun Date.statementDateLabel(): String {
    return "{statement_date:${this.formatDate("MM/yyyy")}}"
}
