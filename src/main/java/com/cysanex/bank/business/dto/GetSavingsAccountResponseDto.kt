/*
 * Gson-mapped reply envelope pairing a status string with a savings account payload, both
 * nullable.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class GetSavingsAccountResponseDto(
    @SerializedName("status")
    val status: String?,
    @SerializedName("response")
    val response: GetSavingsAccountDto?
)
