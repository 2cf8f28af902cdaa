/*
 * Wraps a list of feature flag sets under the JSON key features.
 */
package com.cysanex.bank.common.model.availablefeatures

import com.fasterxml.jackson.annotation.JsonProperty

data class FeaturesDto(
    @JsonProperty("features")
    var features: List<FeatureDto>
)
