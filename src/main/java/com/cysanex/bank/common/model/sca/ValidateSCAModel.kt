/*
 * Immutable holder of six non-null strings, compared and copied field by field as a data class.
 */
package com.cysanex.bank.common.model.sca

data class ValidateSCAModel(
    val validationUnitIdEnrollment: String,
    val validationUnitIdCloudCard: String,
    val activationCode: String,
    val activationId: String,
    val cloudCardSendUrl: String,
    val options: String
)
