/*
 * String helpers for parsing numbers and for masking phone numbers, card numbers, emails and IBANs
 * before display; the masking functions share maskRange.
 */
@file:JvmName("StringExtensionsKt")

package com.cysanex.bank.common.ext

/**
 * Removes every whitespace character, inner spaces included: " FR76 3000 " becomes "FR763000".
 */
fun String.removeWhitespace(): String = trim().replace("\\s".toRegex(), "")

/**
 * The text is parsed as a float and the fraction cut off, so "12.9" gives 12, "-3.7" gives -3 and
 * "abc" gives default.
 */
fun String.parseIntOrDefault(default: Int): Int = toFloatOrNull()?.toInt() ?: default

/** Parses a whole number; any other text, "12.5" included, gives the default. */
fun String.toIntOrDefault(default: Int): Int = toIntOrNull() ?: default

/**
 * Example: "06 12 34 56 78" becomes "0612345678", then "0612••••78" after masking indices 4..7,
 * then "06 12 •• •• 78" once it is split into pairs. Text that does not match PHONE is returned
 * unchanged.
 */
fun String.formatPhone(): String = if (android.util.Patterns.PHONE.matcher(this).matches()) {
    val removedWhiteSpacesPhone = this.removeWhitespace()
    removedWhiteSpacesPhone.maskRange(4, 7, "•").replace("(.{2})".toRegex(), "$1 ").trim()
} else this

fun String.maskCardNumber(): String {
    if (this.length >= 4) {
        // Keeps the last four characters: "1234567890123456" becomes "•••• 3456". Text shorter
        // than four characters is returned as is.
        return "••••" + " " + this.substring(this.indices.last - 3, this.indices.last + 1)
    } else {
        return this
    }
}

fun String.maskEmail(): String {
    if (android.util.Patterns.EMAIL_ADDRESS.matcher(this).matches()) {
        return this.slice(0..2) + "…" + this.substring(this.indexOf("@"), this.length)
    }
    return this
}

/**
 * Both ends of the range are inclusive, and one mask string is written per character. Example:
 * "abcdefgh".maskRange(2, 4, "*") gives "ab***fgh". If the range goes past the string, the string
 * is returned unchanged.
 */
fun String.maskRange(startIndex: Int, endIndex: Int, obfuscationElement: String): String {
    if (this.indices.first <= startIndex && this.indices.last >= endIndex) {
        return this.replaceRange(
                startIndex..endIndex,
                obfuscationElement.repeat(endIndex - startIndex + 1)
        )
    }
    return this
}

/** Keeps the country code, the check digits and the last four characters of the IBAN. */
fun String.obfuscateIban(): String = removeWhitespace().let { it.maskRange(4, it.length - 5, "•") }
