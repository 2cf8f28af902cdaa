package com.cysanex.bank.business.webApi

import android.util.Log

internal const val WEB_API_LOG_TAG = "WebApi"

/** Debug trace of a web API call; the message is built only when debug logging is on. */
internal inline fun logd(message: () -> String) {
    if (Log.isLoggable(WEB_API_LOG_TAG, Log.DEBUG)) Log.d(WEB_API_LOG_TAG, message())
}

/** Logs a failed web API call and hands the error back, so it can be mapped and rethrown. */
internal inline fun logw(error: Throwable, message: () -> String): Throwable {
    Log.w(WEB_API_LOG_TAG, message(), error)
    return error
}
