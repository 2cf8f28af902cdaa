/*
 * Reads a mail-sending reply's status and message from JSON; callers check isSuccess and otherwise
 * build an exception with getError.
 */
package com.cysanex.bank.business.dto.common

import com.cysanex.bank.business.models.exceptions.CBQLaravelNullResponseException
import com.cysanex.bank.business.models.exceptions.CBQLaravelResponseException
import com.google.gson.annotations.SerializedName

open class SendMailResponseDto {

    @SerializedName("msg")
    var message: String? = null
        private set

    @SerializedName("status")
    var status: String? = null
        private set

    /**
     * A present status yields a response exception carrying the status, message and raw JSON; a
     * null status yields the null-response exception.
     */
    open fun getError(originalJson: String?): Throwable =
        status?.let { CBQLaravelResponseException(it, message, originalJson) }
            ?: CBQLaravelNullResponseException()

    /**
     * Only the exact string "OK" succeeds, so "ok" or a null status fails.
     */
    open fun isSuccess(): Boolean = status == "OK"
}
