/*
 * Wraps only the nullable status string of a user validation reply.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

class GetValidateUserResponseDto(
    @SerializedName("status") val status: String?
)
