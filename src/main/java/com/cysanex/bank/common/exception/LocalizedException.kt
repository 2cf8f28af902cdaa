/*
 * Base exception that turns errors into user-facing text from Android string resources.
 * Constructors fill messageId, params, the plain message and the cause in different combinations,
 * and getErrorMessage later picks one of these sources in a fixed order. Subclasses override
 * defaultMessageId to change the fallback.
 */
package com.cysanex.bank.common.exception

import android.content.Context
import com.cysanex.bank.R

open class LocalizedException : Exception {
    open val defaultMessageId = R.string.ws_error_other

    var messageId: Int? = null
    var params: Array<Any>? = null

    @SuppressWarnings("unused")
    constructor()

    @Suppress("MemberVisibilityCanBePrivate")
    constructor(messageId: Int, params: Array<Any>?) : super() {
        this.messageId = messageId
        this.params = params
    }

    @SuppressWarnings("unused")
    constructor(message: String?) : super(message)

    @SuppressWarnings("unused")
    constructor(throwable: Throwable?) : super(null, throwable)

    @SuppressWarnings("unused")
    constructor(messageId: Int, throwable: Throwable?) : super(throwable) {
        this.messageId = messageId
    }

    @SuppressWarnings("unused")
    constructor(messageId: Int, params: Array<Any>?, throwable: Throwable?) : super(throwable) {
        this.messageId = messageId
        this.params = params
    }

    @SuppressWarnings("unused")
    constructor(message: String?, throwable: Throwable?) : super(message, throwable)

    // Formats the resource with the params when there are any.
    private fun getMessage(context: Context, resId: Int, params: Array<Any>?): String {
        return params?.let { context.getString(resId, *it) } ?: context.getString(resId)
    }

    /**
     * Resolves the message from [messageId] first, then the exception message, then [defaultMessageId].
     */
    fun getErrorMessage(context: Context): String? {
        // A set messageId wins: LocalizedException(id, cause) gets the message cause.toString()
        // from super(throwable), yet it still shows resource id.
        messageId?.let {
            return getMessage(context, it, params)
        }
        // The throwable-only constructor passes a null message to super, so it falls through to
        // defaultMessageId here.
        return message ?: getMessage(context, defaultMessageId, params)
    }

    companion object {
        /** Throws a LocalizedException with the default message when [value] is missing. */
        @JvmStatic
        fun checkNotNull(value: Any?) {
            // Only null fails, and the thrown base instance resolves to ws_error_other.
            if (value == null) throw LocalizedException()
        }
    }
}
