/*
 * Pairs a step's phase with its validation units; the list may be empty, since nothing here checks
 * it.
 */
package com.cysanex.bank.common.model.sca.status

import com.cysanex.bank.common.model.sca.validationunit.TransactionStatusStepValidationUnitsDto

data class TransactionStatusStepDto(
    val phase: TransactionStatusStepPhaseDto,
    val validationUnits: List<TransactionStatusStepValidationUnitsDto>
)
