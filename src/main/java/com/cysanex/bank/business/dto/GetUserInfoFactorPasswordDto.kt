/*
 * Details block for a password factor, with scope and validFrom kept as raw strings.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class GetUserInfoFactorPasswordDto(
    @SerializedName("scope") val scope: String,
    @SerializedName("validFrom") val validFrom: String
)
