/*
 * Gson-mapped confirmation of a monthly payment change, carrying a customer reference and two
 * payment amounts.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * The minimum payment is read as a Double but the new payment as an Int, so Gson can only fill the
 * new payment from a whole-number JSON value.
 */
data class PutMonthlyPaymentConfirmResponseDto(
    @SerializedName("customerReferenceNumber")
    val customerReferenceNumber: String?,
    @SerializedName("minMonthlyPayment")
    val minMonthlyPayment: Double?,
    @SerializedName("newMonthlyPayment")
    val newMonthlyPayment: Int?,
)
