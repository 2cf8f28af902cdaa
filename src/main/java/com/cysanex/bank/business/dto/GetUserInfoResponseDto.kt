/*
 * Envelope of a user-info reply: the payload sits under the JSON key response, next to status and
 * error.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class GetUserInfoResponseDto(
    @SerializedName("status") val status: String?,
    @SerializedName("response") val userInfo: GetUserInfoDto?,
    @SerializedName("error") val error: String?
)
