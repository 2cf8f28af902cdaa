/*
 * Holds the two parts of a monthly payment change reply, each filled by Gson from its own JSON
 * key.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * Either part stays null when its key is missing from the JSON, so callers must check both before
 * use.
 */
data class PutMonthlyPaymentChangeDto(
    @SerializedName("onlineCreditSubscriptionConfirmResponse")
    val onlineCreditSubscriptionConfirmResponse: PutMonthlyPaymentConfirmResponseDto?,
    @SerializedName("onlineCreditSubscriptionProcessingResponse")
    val onlineCreditSubscriptionProcessingResponse: PutMonthlyPaymentProcessResponseDto?,
)
