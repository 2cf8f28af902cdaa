/*
 * Holds one savings account record as Gson decodes it from JSON, with each property read from the
 * key of the same name. Every property is nullable, so a key missing from the payload leaves that
 * property null instead of failing the parse.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * balanceDate and openingDate stay raw strings, and nothing here parses them or checks any amount.
 */
data class SavingDataResponseDto(
    @SerializedName("accountNumber") val accountNumber: Long?,
    @SerializedName("acquiredInterestAmount") val acquiredInterestAmount: Double?,
    @SerializedName("anniversaryOffer") val anniversaryOffer: Boolean?,
    @SerializedName("balanceAmount") val balanceAmount: Double?,
    @SerializedName("balanceDate") val balanceDate: String?,
    @SerializedName("bankAccountIDNumber") val bankAccountIDNumber: Int?,
    @SerializedName("existingInstallment") val existingInstallment: Boolean?,
    @SerializedName("liquidationValue") val liquidationValue: Double?,
    @SerializedName("numberOfUnits") val numberOfUnits: Double?,
    @SerializedName("openingDate") val openingDate: String?,
    @SerializedName("paymentCondition") val paymentCondition: String?,
    @SerializedName("productType") val productType: String?,
    @SerializedName("statusCode") val statusCode: Int?,
    @SerializedName("cartePass") val cartePass: Double?
)
