/*
 * Pairs an email type and an address, both nullable, under snake_case JSON keys.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

data class EmailInputDto(
    @SerializedName("email_type")
    val emailType: String?,
    @SerializedName("email_adresse")
    val emailAdresse: String?
)
