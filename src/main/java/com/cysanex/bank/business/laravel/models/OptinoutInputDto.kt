/*
 * Holds nullable optinout type, canal and valeur strings, each sent under its snake_case JSON key.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

data class OptinoutInputDto(
    @SerializedName("optinout_type")
    val optinoutType: String?,
    @SerializedName("optinout_canal")
    val optinoutCanal: String?,
    @SerializedName("optinout_valeur")
    val optinoutValeur: String?
)
