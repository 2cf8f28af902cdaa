/*
 * Pairs a username and a password, which Gson writes under matching keys.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

data class GetUserInputDto(
    @SerializedName("username")
    val username: String,
    @SerializedName("password")
    val password: String
)
