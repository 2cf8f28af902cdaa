/*
 * Gson-mapped processing reply for a monthly payment change, pairing the customer reference with
 * an operation reference; either may be null.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class PutMonthlyPaymentProcessResponseDto(
    @SerializedName("customerReferenceNumber")
    val customerReferenceNumber: String?,
    @SerializedName("operationReferenceNumber")
    val operationReferenceNumber: String?,
)
