package com.cysanex.bank.connexion

/**
 * Three-valued result for a transaction lookup, keeping an error apart from an empty result.
 */
enum class TransactionState {
    HAS_TRANSACTION,
    ERROR,
    NO_TRANSACTION;
}
