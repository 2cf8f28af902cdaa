/*
 * Wraps the status of an SCA response together with its nested JSON reply.
 */
package com.cysanex.bank.business.dto

import com.cysanex.bank.business.models.enums.TransactionStatusState
import com.google.gson.annotations.SerializedName

/**
 * Gson reads status into the TransactionStatusState enum, and a string that matches no constant
 * leaves it null.
 */
data class AuthRequestSCADataResponseDto(
    @SerializedName("status")
    val status: TransactionStatusState?,

    @SerializedName("jsonResponse")
    val jsonResponse: AuthRequestSCADataResponseJsonResponseDto?,
)
