/*
 * Carries the JSON body for the validating step of a life-insurance payment, with all eight fields
 * nullable.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

/**
 * Drops anniversaryOfferAnswer from the checking DTO's fields and adds zePage1, zePage2 and the
 * integer zeTimeDeb; every argument must be given, even when it is null.
 */
data class PostLifeInsurancePaymentValidatingInputDto(
    @SerializedName("accountNumber")
    val accountNumber: String?,
    @SerializedName("amount")
    val amount: Int?,
    @SerializedName("fundsOrigin")
    val fundsOrigin: String?,
    @SerializedName("zePage1")
    val zePage1: String?,
    @SerializedName("zePage2")
    val zePage2: String?,
    @SerializedName("zeTimeDeb")
    val zeTimeDeb: Int?,
    @SerializedName("isMobile")
    val isMobile: Boolean?,
    @SerializedName("libFundsOrigin")
    val libFundsOrigin: String?
)
