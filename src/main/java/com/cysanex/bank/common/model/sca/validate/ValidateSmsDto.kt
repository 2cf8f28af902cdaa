/*
 * Pairs the SMS-validation phase, whose subtype Jackson picks from its state, with the
 * transaction's validation units.
 */
package com.cysanex.bank.common.model.sca.validate

import com.cysanex.bank.common.model.sca.validationunit.TransactionStatusStepValidationUnitsDto

data class ValidateSmsDto(
    val phase: ValidateSmsPhaseDto,
    val validationUnits: List<TransactionStatusStepValidationUnitsDto>
)
