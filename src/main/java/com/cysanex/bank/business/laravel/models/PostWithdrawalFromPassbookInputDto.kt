/*
 * Holds the JSON body for a withdrawal from a passbook.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

/**
 * The defaulted application comes first, so callers who keep it must name accountNumber and
 * amount; amount is a String here.
 */
data class PostWithdrawalFromPassbookInputDto(
    @SerializedName("application")
    val application: String = "mBanking",
    @SerializedName("accountNumber")
    val accountNumber: String,
    @SerializedName("amount")
    val amount: String,
)
