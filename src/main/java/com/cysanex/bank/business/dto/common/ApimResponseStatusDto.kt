/*
 * Gson maps a status object's code and text keys onto this pair.
 */
package com.cysanex.bank.business.dto.common

import com.google.gson.annotations.SerializedName

data class ApimResponseStatusDto(
        @SerializedName("code") val code: String?,
        @SerializedName("text") val message: String?
)
