/*
 * Holds one accumulated savings value, kept as the string that Gson reads from
 * accumulated_savings.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

 data class GetFideliteMidfidAccumulatedResponseDto(
    @SerializedName("accumulated_savings")
    val accumulatedSavings: String?
     )
