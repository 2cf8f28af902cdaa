/*
 * Gson maps a password reset reply's status key onto one nullable string.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

class PostResetPasswordResponseDto(
    @SerializedName("status")
    val status: String?
)
