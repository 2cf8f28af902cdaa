/*
 * Property names differ from the JSON keys: accountNumber goes out as customerReferenceNumber, and
 * the nullable selectedCredAmount as selectedInstallmentAmount.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

data class GetMonthlyPaymentInputDto(
    @SerializedName("customerReferenceNumber")
    val accountNumber: String,
    @SerializedName("selectedInstallmentAmount")
    val selectedCredAmount : Int? = null
)
