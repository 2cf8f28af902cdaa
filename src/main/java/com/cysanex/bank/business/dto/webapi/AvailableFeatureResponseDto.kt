package com.cysanex.bank.business.dto.webapi

import com.google.gson.annotations.SerializedName

/**
 * The feature switches document; only its first entry is read.
 */
data class AvailableFeatureResponseDto(
    @SerializedName("features") val features: List<FeatureDto>?
)
