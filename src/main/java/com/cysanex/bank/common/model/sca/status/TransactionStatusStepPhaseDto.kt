/*
 * Holds a step's phase: current state, retry count, fallback availability and security level, with
 * previousResult the only nullable field.
 */
package com.cysanex.bank.common.model.sca.status

import com.cysanex.bank.common.model.sca.TransactionStatusState

data class TransactionStatusStepPhaseDto(
    val state: TransactionStatusState,
    val retryCounter: Int,
    val fallbackFactorAvailable: Boolean,
    val previousResult: TransactionStatusState?,
    val securityLevel: Int
)
