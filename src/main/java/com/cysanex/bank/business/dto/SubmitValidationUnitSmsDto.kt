/*
 * Middle layer of the submission response, holding the inner result, the phase, and validation
 * units grouped under string keys.
 */
package com.cysanex.bank.business.dto

import com.cysanex.bank.business.dto.common.ValidationUnitSCADto
import com.google.gson.annotations.SerializedName

data class SubmitValidationUnitSmsDto(

    @SerializedName("response")
    val response: SubmitValidationUnitSmsDataDto?,

    @SerializedName("phase")
    val phase: SubmitValidationUnitSmsPhaseDto?,

    @SerializedName("validationUnits")
    val validationUnits: List<Map<String, List<ValidationUnitSCADto>>>?,
) {
    /**
     * Takes the first key of the first map. A null or empty list gives the text "null", and an
     * empty first map throws NoSuchElementException.
     */
    fun getValidationUnitKey(): String = validationUnits?.firstOrNull()?.keys?.first().toString()
}
