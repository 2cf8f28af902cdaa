/*
 * Pairs a balance with its transaction list, and either may be absent and left null.
 */
package com.cysanex.bank.common.model.getfidelite

data class MidifidTransactionBalance(
    val balances: Balance?,
    val transactions: List<Transaction>?
)
