package com.cysanex.bank.common.exception

/**
 * A functional error of the app (missing data, refused input...), with the message that
 * explains it.
 */
open class CBQException(message: String? = null, throwable: Throwable? = null) : LocalizedException(message, throwable)
