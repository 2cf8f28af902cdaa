/*
 * Gson-mapped result of a subscription cancellation that maps French JSON keys onto fields,
 * renaming the first two in English and keeping the rest as named.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * The cancellation date stays a raw string, so any parsing is left to the caller, and each field
 * stays null when its key is absent.
 */
data class ResilitationSubscriptionResultResilDto (
    @SerializedName("numSouscription")
    val subscriptionNumber: String?,
    @SerializedName("mntARegler")
    val amountToPaid : Double?,
    @SerializedName("codeEtatResiliation")
    val codeEtatResiliation: String?,
    @SerializedName("typeMotifResiliation")
    val typeMotifResiliation: String?,
    @SerializedName("canalResiliation")
    val canalResiliation: String?,
    @SerializedName("dateResiliation")
    val dateResiliation: String?,
    @SerializedName("motifResiliation")
    val motifResiliation : String?
)
