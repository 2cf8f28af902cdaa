/*
 * Says whether the transaction cache currently holds any pending transaction.
 */
package com.cysanex.bank.mfa.cbank

enum class TransactionState {
    HAS_TRANSACTION,
    NO_TRANSACTION
}
