/*
 * Carries only the string that Gson reads from the message key.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class BookTransferOnCreditValidOperationResponse(
    @SerializedName("message")
    val message: String?
)
