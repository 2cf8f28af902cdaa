/*
 * Details block for an SMS factor, holding the number as a string.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class GetUserInfoFactorSmsDto(
    @SerializedName("number") val number: String
)
