/*
 * Wraps a caught exception with a decoded Laravel error body and an optional HTTP status.
 */
package com.cysanex.bank.business.models.exceptions

import com.cysanex.bank.common.exception.LocalizedException

class CBQLaravelException(
    private val laravelResponseError: LaravelResponseError,
    val httpStatusCode: Int?, exception: Exception
) : LocalizedException(exception) {

    val errorCode: String?
        get() = laravelResponseError.error?.errorCode

    /**
     * Gives an empty string when the body holds no error object.
     */
    val errorMessage: String
        get() = laravelResponseError.error?.message.orEmpty()
}
