/*
 * Pairs one or more debit accounts with a single credit account; the secondary constructor wraps
 * one debit account in a one-element list.
 */
package com.cysanex.bank.common.view

class TransferAccounts(
    val debitAccounts: List<com.cysanex.bank.common.view.AccountSummary>,
    val creditAccount: com.cysanex.bank.common.view.AccountSummary
) {
    constructor(
        debitAccount: com.cysanex.bank.common.view.AccountSummary,
        creditAccount: com.cysanex.bank.common.view.AccountSummary
    ) : this(listOf(debitAccount), creditAccount)
}
