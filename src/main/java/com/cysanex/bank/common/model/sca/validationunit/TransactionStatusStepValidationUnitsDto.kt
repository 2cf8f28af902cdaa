/*
 * Pairs a validation code with its list of validation units. Reading from JSON goes through the
 * custom deserializer, which takes the code from the object's key.
 */
package com.cysanex.bank.common.model.sca.validationunit

import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize(using = TransactionStatusStepValidationUnitsDtoDeserializer::class)
data class TransactionStatusStepValidationUnitsDto(
    val code: String,
    val validationUnits: List<TransactionStatusStepPhaseValidationDto>
)
