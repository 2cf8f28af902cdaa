/*
 * Holds a status string and the JSON "response" object, which Gson maps into changeMonthlyPayment.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class MonthlyPaymentResponseDto(
    @SerializedName("status") val status: String?,
    @SerializedName("response") val changeMonthlyPayment: PutMonthlyPaymentChangeDto?
)
