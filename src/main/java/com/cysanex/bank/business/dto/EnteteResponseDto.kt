/*
 * Reads "duree" from JSON as a nullable Int, so it stays null when that key is absent.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class EnteteResponseDto(
    @SerializedName("duree") val duree: Int?
)
