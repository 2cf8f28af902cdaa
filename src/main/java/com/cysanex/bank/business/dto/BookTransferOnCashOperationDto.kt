/*
 * Wraps the single string that Gson reads from the JSON message key.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class BookTransferOnCashOperationDto(
    @SerializedName("message")
    val message: String?
)
