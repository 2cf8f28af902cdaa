/*
 * Gson maps the response, status and error keys into nullable strings; any absent key stays null.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class PostEnrollmentCreationResponseDto(
    @SerializedName("response")
    val response: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("error")
    val error: String?
)
