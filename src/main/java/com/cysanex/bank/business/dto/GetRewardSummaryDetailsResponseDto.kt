/*
 * A Gson envelope of status and error strings around a ResponseRewardDto payload; absent keys
 * leave their properties null.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class GetRewardSummaryDetailsResponseDto (
    @SerializedName("status") val status: String?,
    @SerializedName("response") val response: ResponseRewardDto?,
    @SerializedName("error") val error: String?
    )
