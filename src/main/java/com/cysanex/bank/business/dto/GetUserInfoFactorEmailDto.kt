/*
 * Details block for an email factor, holding only its address.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class GetUserInfoFactorEmailDto(
    @SerializedName("address") val address: String
)
