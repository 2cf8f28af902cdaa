/*
 * Holds a credit pass reply: a status string plus its payload, which Gson reads from the JSON key
 * response.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class GetCreditPassResponseDto(
    @SerializedName("status")
    val status: String?,

    @SerializedName("response")
    val infosCreditPass: InfosCreditPassDto?
)
