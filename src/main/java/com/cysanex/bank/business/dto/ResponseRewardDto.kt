/*
 * Gson-mapped reward reply pairing point details, read from the capitalised key PointDetails, with
 * a reward summary.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class ResponseRewardDto(
    @SerializedName("PointDetails")
    val pointDetails: PointDetailsDto?,

    @SerializedName("getRewardSummaryResponse")
    val getRewardSummaryResponse: GetRewardSummaryResponse?
)
