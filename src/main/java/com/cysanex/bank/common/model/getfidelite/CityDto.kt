/*
 * Gson-mapped city record keyed by the JSON names shown; codesPostaux defaults to an empty list
 * when Kotlin code omits it.
 */
package com.cysanex.bank.common.model.getfidelite

import com.google.gson.annotations.SerializedName

data class CityDto(
    @SerializedName("nom") val nom: String?,
    @SerializedName("code") val code: String?,
    @SerializedName("codeDepartement") val codeDepartement: String?,
    @SerializedName("codeRegion") val codeRegion: String?,
    @SerializedName("codesPostaux") val codesPostaux: List<String> = ArrayList(),
    @SerializedName("population") val population: String?

)
