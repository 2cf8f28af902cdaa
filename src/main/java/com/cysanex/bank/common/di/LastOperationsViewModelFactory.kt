/*
 * Builds a LastOpsViewModel for Koin with a credit pass repository, a savings repository and a
 * user retriever, all resolved from the scope by type; parameters are unused.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.lastops.LastOpsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LastOperationsViewModelFactory : Function2<Scope, DefinitionParameters, LastOpsViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): LastOpsViewModel {
        return LastOpsViewModel(
            creditPassRepository = scope.get(),
            savingRepository = scope.get(),
            userRetriever = scope.get()
        )
    }

}
