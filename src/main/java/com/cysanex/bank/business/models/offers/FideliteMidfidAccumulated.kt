/*
 * Wraps accumulated savings text as a nullable Float; missing or unparseable text, such as "12,5"
 * with a comma, yields null instead of throwing.
 */
package com.cysanex.bank.business.models.offers

import com.cysanex.bank.business.dto.GetFideliteMidfidAccumulatedResponseDto

data class FideliteMidfidAccumulated(val accumulatedSavings: Float?) {
    companion object {

        fun buildFrom(dto: GetFideliteMidfidAccumulatedResponseDto): FideliteMidfidAccumulated =
            FideliteMidfidAccumulated(accumulatedSavings = dto.accumulatedSavings?.toFloatOrNull())
    }
}
