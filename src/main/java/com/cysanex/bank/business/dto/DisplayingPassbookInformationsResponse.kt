/*
 * Gson maps same-named JSON keys onto these nullable fields: four amounts as Double, with
 * statusCode and statusDate kept as raw strings; any absent key yields null.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class DisplayingPassbookInformationsResponse(
    @SerializedName("availableAmount")
    val availableAmount: Double?,
    @SerializedName("balanceAmount")
    val balanceAmount: Double?,
    @SerializedName("statusCode")
    val statusCode: String?,
    @SerializedName("statusDate")
    val statusDate: String?,
    @SerializedName("totalInterestsAmount")
    val totalInterestsAmount: Double?,
    @SerializedName("totalOutstandingAmount")
    val totalOutstandingAmount: Double?
)
