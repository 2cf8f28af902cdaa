/*
 * Carries three on/off feature flags under fixed JSON keys; by default only eReleves is off.
 */
package com.cysanex.bank.common.model.availablefeatures

import com.fasterxml.jackson.annotation.JsonProperty

data class FeatureDto(
    @JsonProperty("eReleves")
    val eReleves: Boolean = false,
    @JsonProperty("lot0")
    val lot0: Boolean = true,
    @JsonProperty("dsp2")
    val dsp2: Boolean = true,
)
