/*
 * Mutable feature flags without JSON annotations, with the same defaults as FeatureDto.
 */
package com.cysanex.bank.common.model.availablefeatures

data class OptionalFeaturesDto(
    var eReleveAvailable: Boolean = false,
    var lot0: Boolean = true,
    var dsp2: Boolean = true,
)
