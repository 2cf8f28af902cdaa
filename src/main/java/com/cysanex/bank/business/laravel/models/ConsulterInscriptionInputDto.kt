/*
 * Carries an action and a user id, and the bank id falls back to a fixed default when the caller
 * omits it.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

data class ConsulterInscriptionInputDto(
    @SerializedName("action")
    val action: String,
    @SerializedName("bankId")
    val bankId: String = "019870",
    @SerializedName("userId")
    val userId: String
)
