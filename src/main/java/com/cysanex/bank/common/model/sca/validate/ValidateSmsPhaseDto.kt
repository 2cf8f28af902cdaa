package com.cysanex.bank.common.model.sca.validate

import com.cysanex.bank.common.model.sca.TransactionStatusState
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Jackson picks the subtype from the "state" property. Because visible is true, that same value
 * also fills the state constructor field. A missing or unregistered state gives a PhaseFailure.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    defaultImpl = ValidateSmsPhaseDto.PhaseFailure::class,
    include = JsonTypeInfo.As.PROPERTY,
    property = "state",
    visible = true
)
/**
 * These names must match the incoming state values exactly.
 */
@JsonSubTypes(
    JsonSubTypes.Type(
        value = ValidateSmsPhaseDto.PhaseSuccess::class, name = "ENROLLMENT"
    ),
    JsonSubTypes.Type(
        value = ValidateSmsPhaseDto.PhaseFailure::class, name = "AUTHENTICATION"
    )
)
sealed class ValidateSmsPhaseDto(
    open val state: TransactionStatusState?
) {
    data class PhaseSuccess(
        override val state: TransactionStatusState?,
        val origin: String,
        val innerStep: String
    ) : ValidateSmsPhaseDto(state)

    data class PhaseFailure(
        override val state: TransactionStatusState?,
        val retryCounter: Int,
        val fallbackFactorAvailable: Boolean,
        val previousResult: TransactionStatusState?,
        val securityLevel: String
    ) : ValidateSmsPhaseDto(state)
}
