/*
 * Exception holding an error message with an optional code and raw JSON text.
 */
package com.cysanex.bank.business.models.exceptions

import com.cysanex.bank.common.exception.LocalizedException

open class CBQConvertigoResponseException(   message: String?,
                                         val code: String? = null,
                                         val originalJson: String? = null,
) : LocalizedException(message) {

    override fun toString(): String {
        // Null parts are skipped; e.g. message null and code "42" gives "Message: No message. Code
        // 42".
        return "Message: ${message?.takeIf { it.isNotEmpty() } ?: "No message"}${code?.let { ". Code $it" } ?: ""}${originalJson?.let {". Original json: $it" } ?: ""}"
    }
}
