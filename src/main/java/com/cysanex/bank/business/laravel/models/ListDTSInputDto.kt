/*
 * Carries four required string identifiers, each written under a JSON key identical to its Kotlin
 * property name.
 */
package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName

data class ListDTSInputDto(
    @SerializedName("ibdNfoy")
    val ibdNfoy: String,
    @SerializedName("ibdNcont")
    val ibdNcont: String,
    @SerializedName("ibdNcarte")
    val ibdNcarte: String,
    @SerializedName("ibdNdt")
    val ibdNdt: String
)
