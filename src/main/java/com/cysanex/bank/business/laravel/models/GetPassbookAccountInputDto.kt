/*
 * Groups account, household and component identifiers with a transaction count that is held as a
 * String. The application field has a default, and each Gson key equals its property name.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

data class GetPassbookAccountInputDto(
    @SerializedName("application")
    val application: String = "mBanking",
    @SerializedName("accountNumber")
    val accountNumber: String,
    @SerializedName("numberOfTransaction")
    val numberOfTransaction: String,
    @SerializedName("householdNumber")
    val householdNumber: String,
    @SerializedName("componentCode")
    val componentCode: String
)
