/*
 * Identifies a bank and a user by string ids for Gson serialization.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

data class PanCardInputDto(
    @SerializedName("bankId")
    val bankId: String,
    @SerializedName("userId")
    val userId: String
)
