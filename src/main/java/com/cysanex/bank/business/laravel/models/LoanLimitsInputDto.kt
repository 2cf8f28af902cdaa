/*
 * Holds a required project Int plus a nullable amount and a nullable monthly installment, both Int
 * values.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

data class LoanLimitsInputDto(
    @SerializedName("project")
    val project: Int,
    @SerializedName("amount")
    val amount: Int?,
    @SerializedName("monthlyInstallment")
    val monthlyInstallment: Int?
)
