package com.cysanex.cbank.cloudcardsdk.model.parameters

/**
 * Possible transaction types.
 */
enum class TransactionKind {
    /**
     * When the transaction is used to perform signature operations.
     */
    SIGNATURE,

    AUTHENTICATION,

    UPDATE_AF,

    DELETE_KEYRING,

    /**
     * When the transaction is used to perform registration operations.
     */
    REGISTRATION,
    /**
     * The mapping also sends this value to TransactionType.UNKNOWN.
     */
    UNKNOWN
}
