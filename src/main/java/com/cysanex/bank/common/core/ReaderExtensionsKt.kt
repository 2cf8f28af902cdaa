/*
 * Reads a BufferedReader line by line and closes it whether or not reading succeeds.
 */
package com.cysanex.bank.common.core

import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.common.exception.LocalizedException
import java.io.BufferedReader
import java.io.IOException

/**
 * An IOException from the body or a later read becomes a LocalizedException with the generic error
 * label. One from the first read is rethrown unchanged after closing, and a failing close replaces
 * the pending error.
 */
fun BufferedReader.forEachLine(body: (String) -> Unit) {
    try {
        var line = readLine()
        while (line != null) {
            try {
                body(line)
                line = readLine()
            } catch (e: IOException) {
                throw LocalizedException(CarrefourBankApplication.appContext.getString(
                    R.string.generic_error_label))
            }
        }
    } catch (e: Throwable) {
        // The reader is closed before the failure, of the first read included, is passed on.
        try {
            close()
        } catch (closeException: IOException) {
            throw LocalizedException()
        }
        throw e
    }
    try {
        close()
    } catch (e: IOException) {
        throw LocalizedException()
    }
}
