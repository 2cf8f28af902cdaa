/*
 * Builds the pair of Base64 values a web view needs from the current user's birthday and account
 * number, or returns null when either is missing. The birthday takes a round trip: it is formatted
 * as dd/MM/yyyy, parsed back at midnight GMT, turned into epoch seconds, and then encoded as text.
 */
package com.cysanex.bank.gmp.businesslogic.webview

import android.util.Base64
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.common.core.formatDate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * WebView Params Factory
 *
 */
public class WebviewParamsFactory {

    fun createParams(): WebviewParams? {
        val userData = CarrefourBankApplication.instance.getUserData()
        val userBirthday = userData.birthday
        val userAccount = userData.accountNumber

        return if (userBirthday == null || userAccount == null) {
            null
        } else {
            // The round trip drops the time of day, so every moment on the same calendar day gives
            // the same seconds value.
            val birthdayEncoded = formatDate(date = userBirthday).toEpochSeconds().toString().encodeBase64()
            val accountEncoded = userAccount.encodeBase64()
            WebviewParams(birthdayEncoded, accountEncoded)
        }
    }

    /**
     * Encodes the UTF-8 bytes of this string to Base64 with the default flags
     */
    fun String.encodeBase64(): String {
        val data = this.toByteArray(Charsets.UTF_8)
        // Base64.DEFAULT wraps long output and ends it with a newline, and that newline is part of
        // the returned string.
        return Base64.encodeToString(data, Base64.DEFAULT)
    }

    fun formatDate(pattern: String = "dd/MM/yyyy", date: Date): String = date.formatDate(pattern)

    fun String.toEpochSeconds(): Long {
        // Milliseconds are divided down to whole seconds; for example, one day after the epoch in
        // GMT gives 86400000 / 1000 = 86400.
        return (parseBirthday(this)?.time ?: 0L) / 1000
    }

    /**
     * Parses a "dd/MM/yyyy" date in the GMT time zone
     */
    fun parseBirthday(dateToParse: String): Date? {
        val format = SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE)
        // A fixed GMT zone keeps the seconds value independent of the device's time zone.
        format.timeZone = TimeZone.getTimeZone("GMT")
        return format.parse(dateToParse)
    }
}
