/*
 * Holds Gson-parsed status, response and error strings; as a plain class it compares by identity,
 * not content.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

class PostModifyPasswordResponseDto(
    @SerializedName("status")
    val status: String?,
    @SerializedName("response")
    val response: String?,
    @SerializedName("error")
    val error: String?,
)
