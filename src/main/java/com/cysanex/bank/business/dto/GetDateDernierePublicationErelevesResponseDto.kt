/*
 * Carries the reply for the last e-statement publication date: a status, a payload read from the
 * key response, and an error string, all nullable.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class GetDateDernierePublicationErelevesResponseDto(
    @SerializedName("status")
    val status: String?,

    @SerializedName("response")
    val dateDernierePublicationResponse: DateDernierePublicationErelevesResponseDto?,

    @SerializedName("error")
    val error: String?
)
