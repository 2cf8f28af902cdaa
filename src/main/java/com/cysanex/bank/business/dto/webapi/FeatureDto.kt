/*
 * Feature flags read from JSON by Gson. Each property maps to the key in its SerializedName, so
 * augmentationPlafond fills ceilingIncrease.
 */
package com.cysanex.bank.business.dto.webapi

import com.google.gson.annotations.SerializedName

data class FeatureDto(
    @SerializedName("eReleves")
    val eReleves: Boolean = false,
    @SerializedName("lot0")
    val lot0: Boolean = true,
    @SerializedName("dsp2")
    val dsp2: Boolean = true,
    @SerializedName("augmentationPlafond")
    val ceilingIncrease: Boolean = false
)
