/*
 * Gson-mapped reply envelope pairing a status string with a transactions payload, both nullable.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class GetTransactionsResponseDto(
    @SerializedName("status")
    val status: String?,
    @SerializedName("response")
    val response: InfoTransactionsDto?
)
