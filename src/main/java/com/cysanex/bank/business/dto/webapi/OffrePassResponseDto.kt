/*
 * Wraps the JSON array under key item into a list of OffrePassDto.
 */
package com.cysanex.bank.business.dto.webapi

import com.google.gson.annotations.SerializedName

data class OffrePassResponseDto(
    @SerializedName("item")
    val items: ArrayList<OffrePassDto> = arrayListOf()
)
