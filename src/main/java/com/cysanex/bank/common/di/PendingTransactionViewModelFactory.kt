/*
 * Builds a PendingTransactionsViewModel for Koin with its transaction repository taken from the
 * scope. A missing definition for that repository type only shows up when this runs.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.mfa.transaction.pending.PendingTransactionsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PendingTransactionViewModelFactory : Function2<Scope, DefinitionParameters, PendingTransactionsViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): PendingTransactionsViewModel {
       return PendingTransactionsViewModel(
           transactionRepository = scope.get()
       )
    }
}
