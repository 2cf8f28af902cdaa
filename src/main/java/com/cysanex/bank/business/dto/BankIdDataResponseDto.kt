/*
 * Carries bank account identifiers that Gson reads from JSON keys identical to the property names.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable because Gson leaves a property null when its key is missing from the
 * response.
 */
data class BankIdDataResponseDto(
    @SerializedName("bankAccountIDAccountNumber")
    val bankAccountIDAccountNumber: String?,

    @SerializedName("bankAccountIDBankCode")
    val bankAccountIDBankCode: Int?,

    @SerializedName("bankAccountIDBranchCode")
    val bankAccountIDBranchCode: Int?,

    @SerializedName("bankAccountIDBranchDomiciliation")
    val bankAccountIDBranchDomiciliation: String?,

    @SerializedName("bankAccountIDNumber")
    val bankAccountIDNumber: Int?,
)
