/*
 * String helpers that strip accents and produce hex hashes.
 */
package com.cysanex.bank.common.utils

import java.security.MessageDigest
import java.text.Normalizer

fun String.removeAccents(): String {
    // NFD splits "é" into "e" plus a combining mark, which the regex removes.
    return Normalizer.normalize(this, Normalizer.Form.NFD).replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")
}

fun String.hashString(algo: String = "SHA-256"): String {
    return MessageDigest
        .getInstance(algo)
        .digest(this.toByteArray())
        .fold("", { str, it -> str + "%02x".format(it) })
}
