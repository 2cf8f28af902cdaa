/*
 * Holds a term savings account response parsed by Gson, nesting fund distributions as
 * SavingAccountAssetDistributionDto items; dates and duration stay unparsed strings.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

/**
 * Only accountBalance has a default, used by Kotlin callers that omit it; Gson skips Kotlin
 * defaults, so a missing key still yields null. Counts are Double, not integers.
 */
data class SavingAccountCompteATermeResponseDto(
    @SerializedName("accountBalance") val accountBalance: Double? = null,
    @SerializedName("accountOpeningDate") val accountOpeningDate: String?,
    @SerializedName("accountEndDate") val accountEndDate: String?,
    @SerializedName("initialPaymentAmount") val initialPaymentAmount: Double?,
    @SerializedName("rate") val rate: Double?,
    @SerializedName("availableAmountWithdrawal") val availableAmountWithdrawal: Double?,
    @SerializedName("availableBalance") val availableBalance: Double?,
    @SerializedName("unavailableBalance") val unavailableBalance: Double?,
    @SerializedName("numberOfAdvances") val numberOfAdvances: Double?,
    @SerializedName("numberOfWithdrawal") val numberOfWithdrawal: Double?,
    @SerializedName("contractDuration") val contractDuration: String?,
    @SerializedName("advancesAmount") val advancesAmount: Double?,
    @SerializedName("advancesInterestsAmount") val advancesInterestsAmount: Double?,
    @SerializedName("assetsDistributionArray") val assetsDistributionArray: List<SavingAccountAssetDistributionDto>?
)
