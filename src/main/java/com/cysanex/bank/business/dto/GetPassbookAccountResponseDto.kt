/*
 * A Gson envelope of status and error strings around a GetPassbookResponse payload; any absent
 * JSON key leaves its property null.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class GetPassbookAccountResponseDto (
    @SerializedName("status") val status: String?,
    @SerializedName("response") val response: GetPassbookResponse?,
    @SerializedName("error") val error: String?
)
