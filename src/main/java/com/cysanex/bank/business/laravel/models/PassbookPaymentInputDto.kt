/*
 * Holds the JSON body of a passbook payment; Gson writes each property under a key identical to
 * its Kotlin name.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

/**
 * Only c4bqAccount, majFDC and zeIdOperation may be left out; as null, Gson omits them from the
 * JSON unless it is configured to serialize nulls.
 */
data class PassbookPaymentInputDto(
    @SerializedName("accountNumber")
    val accountNumber: String,
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("c4bqAccount")
    val c4bqAccount: String? = null,
    @SerializedName("fundsOrigin")
    val fundsOrigin: String,
    @SerializedName("libFundsOrigin")
    val libFundsOrigin: String,
    @SerializedName("isMobile")
    val isMobile: Boolean,
    @SerializedName("majFDC")
    val majFDC: Boolean? = null,
    @SerializedName("zeIdOperation")
    val zeIdOperation: String? = null,
)
