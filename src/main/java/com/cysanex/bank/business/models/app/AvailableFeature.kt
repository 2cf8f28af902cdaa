/*
 * Feature flags built from the first entry of a response's features list; a null response or list,
 * or an empty list, gives the defaults with lot0 and dsp2 on and the others off.
 */
package com.cysanex.bank.business.models.app

import com.cysanex.bank.business.dto.webapi.AvailableFeatureResponseDto

data class AvailableFeature(
        val eReleves: Boolean = false,
        val lot0: Boolean = true,
        val dsp2: Boolean = true,
        val ceilingIncrease: Boolean = false
) {
    companion object {

        fun buildFrom(dto: AvailableFeatureResponseDto?): AvailableFeature {
            return dto?.features?.firstOrNull()?.let {
                AvailableFeature (it.eReleves, it.lot0, it.dsp2, it.ceilingIncrease)
            } ?: AvailableFeature()
        }

    }
}
