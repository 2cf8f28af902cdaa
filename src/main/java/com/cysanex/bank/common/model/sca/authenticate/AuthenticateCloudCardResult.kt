/*
 * Represents a result as exactly three variants, each overriding the shared state and carrying a
 * nullable session ID; CloudCard and Sms also carry a status of a type specific to each.
 */
package com.cysanex.bank.common.model.sca.authenticate

import com.cysanex.bank.common.model.sca.TransactionStatusModel
import com.cysanex.bank.common.model.sca.TransactionStatusState

/**
 * Sealed, so a when over this type can cover all three variants without an else branch.
 */
sealed class AuthenticateCloudCardResult(open val state: TransactionStatusState) {

    data class CloudCard(
        override val state: TransactionStatusState,
        val jSessionId: String?,
        val status: TransactionStatusModel.TransactionCloudCardStatus
    ) : AuthenticateCloudCardResult(state)

    data class Frictionless(
        override val state: TransactionStatusState,
        val jSessionId: String?
    ) : AuthenticateCloudCardResult(state)

    data class Sms(
        override val state: TransactionStatusState,
        val jSessionId: String?,
        val status: TransactionStatusModel.TransactionSmsStatus
    ) : AuthenticateCloudCardResult(state)
}
