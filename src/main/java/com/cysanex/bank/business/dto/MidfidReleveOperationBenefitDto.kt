/*
 * Holds the acquired and used benefit values as raw strings, which stay null when Gson finds no
 * key.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class MidfidReleveOperationBenefitDto(
    @SerializedName("acquired_benefits") val acquiredBenefits: String?,
    @SerializedName("used_benefits") val usedBenefits: String?
)
