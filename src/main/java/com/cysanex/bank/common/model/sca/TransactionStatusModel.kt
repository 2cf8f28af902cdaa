/*
 * Sealed hierarchy of transaction status snapshots, where each subclass overrides the three shared
 * base properties and adds its own channel identifiers. Because the class is sealed, a when over
 * TransactionStatusModel is exhaustive with just these two branches.
 */
package com.cysanex.bank.common.model.sca

sealed class TransactionStatusModel (
    open val transactionIdentifier: String,
    open val state: TransactionStatusState,
    open val retryCounter: Int,
){
    /**
     * The SMS variant adds two validation unit identifiers and the phone number.
     */
    data class TransactionSmsStatus(
        override val transactionIdentifier: String,
        override val state: TransactionStatusState,
        override val retryCounter: Int,
        val validationUnitId: String,
        val smsValidationUnitId: String,
        val phoneNumber: String,
    ) : TransactionStatusModel(transactionIdentifier, state, retryCounter)

    /**
     * The cloud card variant adds its own validation unit identifiers and a request id.
     */
    data class TransactionCloudCardStatus(
        override val transactionIdentifier: String,
        override val state: TransactionStatusState,
        override val retryCounter: Int,
        val validateUnitIdAuthentication: String,
        val validateUnitIdCloudCard: String,
        val requestId: String,
    ) : TransactionStatusModel(transactionIdentifier, state, retryCounter)
}
