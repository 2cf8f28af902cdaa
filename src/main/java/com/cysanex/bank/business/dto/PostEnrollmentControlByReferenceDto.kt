/*
 * Pairs a nullable response payload with a nullable status string, as read from JSON by Gson.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class PostEnrollmentControlByReferenceDto(
        @SerializedName("response")
        val response: PostEnrollmentControlByReferenceResponseData?,
        @SerializedName("status")
        val status: String?
)
