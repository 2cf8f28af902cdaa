/*
 * Inner result of an SMS validation step; Gson maps status onto TransactionStatusState and leaves
 * it null for an unrecognised value.
 */
package com.cysanex.bank.business.dto

import com.cysanex.bank.business.models.enums.TransactionStatusState
import com.google.gson.annotations.SerializedName

data class SubmitValidationUnitSmsDataDto(
    @SerializedName("status")
    val status: TransactionStatusState?,

    @SerializedName("jsonResponse")
    val jsonResponse: SubmitValidationUnitSmsJsonResponseDto?,
)
