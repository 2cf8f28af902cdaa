/*
 * Holds the ids needed to submit one validation unit of a transaction, as a sealed set of three
 * variants. Each variant passes its own factor id up to the shared factorId, so callers can read
 * factorId without matching on the variant.
 */
package com.cysanex.bank.common.model.sca.validate

sealed class SubmitValidationUnitParameters private constructor(
    open val transactionId: String,
    open val validationUnitId: String,
    open val factorId: String,
    open val jSessionId: String
) {
    data class SmsFactor(
        override val transactionId: String,
        override val validationUnitId: String,
        val smsFactorId: String,
        override val jSessionId: String,
        val smsOtp: String
    ) :
        SubmitValidationUnitParameters(transactionId, validationUnitId, smsFactorId, jSessionId)

    data class CloudCardFactor(
        override val transactionId: String,
        override val validationUnitId: String,
        val cloudCardFactorId: String,
        override val jSessionId: String,
    ) :
        SubmitValidationUnitParameters(
            transactionId,
            validationUnitId,
            cloudCardFactorId,
            jSessionId
        )

    /**
     * Has the same fields as CloudCardFactor, but the data-class equality checks the type, so the
     * two never compare equal.
     */
    data class Authentication(
        override val transactionId: String,
        override val validationUnitId: String,
        val cloudCardFactorId: String,
        override val jSessionId: String,
    ) : SubmitValidationUnitParameters(transactionId, validationUnitId, cloudCardFactorId, jSessionId)
}
