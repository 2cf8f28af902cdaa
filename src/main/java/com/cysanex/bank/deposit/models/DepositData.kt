/*
 * Carries a deposit request: the whole-number amount, the anniversary offer answer, the funds
 * origin entries with their label and binary form, and the credit and debit accounts.
 */
package com.cysanex.bank.deposit.models

import com.cysanex.bank.common.view.AccountSummary

data class DepositData(
    val amount: Int,
    val anniversaryOfferAnswer: Boolean,
    val libFundsOrigin: String? = null,
    val fundsOrigin: List<String>,
    val fundsOriginBinary: String,
    val creditAccount: AccountSummary,
    val debitAccount: AccountSummary,
)
