/*
 * Pairs an authentication JWE string with a list of PAN strings, which Gson writes as a JSON
 * array.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

data class PostPanCardDto(
    @SerializedName("authenticationJWE")
    val authenticationJWE: String,
    @SerializedName("pan")
    val pan: List<String>
)
