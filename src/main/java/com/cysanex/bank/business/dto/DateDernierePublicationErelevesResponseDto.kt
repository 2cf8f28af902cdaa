/*
 * Wraps one unparsed date string; the null default allows construction without arguments.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class DateDernierePublicationErelevesResponseDto(
    @field:SerializedName("dateDernierePublication")
    val dateDernierePublication: String? = null

)
