/*
 * Gson maps the JSON keys entete and tableOriginesFonds onto two non-nullable Kotlin properties.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class GetFundsOriginResponseDto(
    @SerializedName("entete")
    val entete: EnteteDto,
    @SerializedName("tableOriginesFonds")
    val tableOriginesFonds: FundsOriginTableDto
)
