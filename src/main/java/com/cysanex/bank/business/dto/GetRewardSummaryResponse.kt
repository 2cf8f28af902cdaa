/*
 * Carries two nullable lists, household elements and accumulation detail accounts; a missing key
 * yields null rather than an empty list.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class GetRewardSummaryResponse (
    @SerializedName("household") val household: List<HouseholdElementDto>?,
    @SerializedName("accumulationDetailAccounts") val accumulationDetailAccounts: List<AccumulationDetailAccountsDto>?
    )
