/*
 * Carries the JSON body for the checking step of a life-insurance payment, with every field
 * nullable.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

/**
 * Each property is nullable but has no default, so callers must pass all six arguments, null
 * included.
 */
data class PostLifeInsurancePaymentCheckingInputDto(
    @SerializedName("accountNumber")
    val accountNumber: String?,
    @SerializedName("amount")
    val amount: Int?,
    @SerializedName("anniversaryOfferAnswer")
    val anniversaryOfferAnswer: Boolean?,
    @SerializedName("isMobile")
    val isMobile: Boolean?,
    @SerializedName("fundsOrigin")
    val fundsOrigin: String?,
    @SerializedName("libFundsOrigin")
    val libFundsOrigin: String?
)
