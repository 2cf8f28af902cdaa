/*
 * Gson-mapped user info holding the list found under the JSON key factors.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class GetUserInfoDto (
    @SerializedName("factors")
    val factors: List<GetUserInfoFactorDto>
)
