package com.cysanex.bank.common.di

import com.cysanex.bank.mfa.transaction.pending.PendingTransactionsViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * Only the transaction list service comes from the scope. Caller parameters are not read.
 */
object PendingTransactionViewModelFactory : Function2<Scope, a_2, PendingTransactionsViewModel> {
    override fun invoke(scope: Scope, params: a_2): PendingTransactionsViewModel {
       return PendingTransactionsViewModel(
           transactionListService = scope.get()
       )
    }
}
