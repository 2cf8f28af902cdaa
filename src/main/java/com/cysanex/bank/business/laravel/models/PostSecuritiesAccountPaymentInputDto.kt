/*
 * Carries the JSON body for a payment to a securities account.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

/**
 * Only accountNumber, amount, fundsOrigin and libFundsOrigin are required. Because libFundsOrigin
 * follows the defaulted isMobile, a caller who keeps isMobile at true must pass libFundsOrigin by
 * name.
 */
data class PostSecuritiesAccountPaymentInputDto(
    @SerializedName("accountNumber")
    val accountNumber: String,
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("fundsOrigin")
    val fundsOrigin: String,
    @SerializedName("isMobile")
    val isMobile: Boolean = true,
    @SerializedName("libFundsOrigin")
    val libFundsOrigin: String,
    @SerializedName("majFDC")
    val majFDC: Boolean? = false,
    @SerializedName("zeConsultation")
    val zeConsultation: String? = null,
    @SerializedName("zePage1")
    val zePage1: String? = null,
)
