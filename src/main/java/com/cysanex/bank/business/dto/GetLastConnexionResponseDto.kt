/*
 * Gson fills two optional strings from capitalised JSON keys, and the date stays an unparsed
 * string.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class GetLastConnexionResponseDto(
    @SerializedName("DateDerniereConnexion") val dateDerniereConnexion: String? = null,
    @SerializedName("Canal") val canal: String? = null,
)
