/*
 * Exception holding a Laravel response's status, message and raw JSON text.
 */
package com.cysanex.bank.business.models.exceptions

import com.cysanex.bank.common.exception.LocalizedException

open class CBQLaravelResponseException(
    val status: String?,
    message: String?,
    val orignalJson: String? = null,
) : LocalizedException(message) {

    override fun toString(): String {
        // An empty or null message prints "No message"; a null status or JSON is left out.
        return "Message: ${message?.takeIf { it.isNotEmpty() }?: "No message"}${status?.let { ". Status $it" } ?: ""}${orignalJson?.let {". Original json: $it" } ?: ""}"
    }
}
