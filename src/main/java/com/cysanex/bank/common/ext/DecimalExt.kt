/*
 * Turns Float amounts into text with a comma decimal separator by default.
 */
package com.cysanex.bank.common.ext

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

fun Float.toDecimalString(): String {
    return this.toString().replace(".", ",")
}

fun Float.formatEuros(decimalSeparator: Char = ','): String {
    return "${formatAmount(decimalSeparator)} \u20ac"
}

/**
 * Keeps two decimals with space grouping by threes, so 1234567.5f becomes "1 234 567,50". The euro
 * variant appends " €".
 */
fun Float.formatAmount(decimalSeparator: Char = ','): String {
    val formatter = DecimalFormat("###,##0.00")
    formatter.groupingSize = 3
    formatter.decimalFormatSymbols = DecimalFormatSymbols().apply {
        setDecimalSeparator(decimalSeparator)
        groupingSeparator = ' '
    }
    return formatter.format(this)
}
