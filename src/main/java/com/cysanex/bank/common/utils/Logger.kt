/*
 * Sends each message to Timber under the given tag, at debug, info or error level; log is another
 * name for debug.
 */
package com.cysanex.bank.common.utils

import timber.log.Timber

/**
 * The app's log, by tag and level.
 */
object Logger {

    @JvmStatic
    fun debug(tag: String, message: String) = Timber.tag(tag).d(message)

    @JvmStatic
    fun info(tag: String, message: String) = Timber.tag(tag).i(message)

    @JvmStatic
    fun error(tag: String, message: String) = Timber.tag(tag).e(message)

    @JvmStatic
    fun log(tag: String, message: String) = debug(tag, message)
}
