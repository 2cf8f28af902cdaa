/*
 * Supplies a Koin factory for PendingTransactionNavViewModel, which is constructed without
 * dependencies; neither the scope nor the definition parameters are used.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.mfa.transaction.pending.navigation.PendingTransactionNavViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PendingNavigationViewModelFactory : Function2<Scope, DefinitionParameters, PendingTransactionNavViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): PendingTransactionNavViewModel {
        return PendingTransactionNavViewModel()
    }
}
