/*
 * Holds the text that Gson parses from the JSON message key.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class BookTransferOnCashValidOperationDto(
    @SerializedName("message")
    val message: String?
)
