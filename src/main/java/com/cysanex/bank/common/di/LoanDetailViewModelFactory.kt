/*
 * Builds a LoanViewModel for Koin whose only dependency, a user retriever, comes from the scope;
 * definition parameters are ignored.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.loan.LoanViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoanDetailViewModelFactory : Function2<Scope, DefinitionParameters, LoanViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): LoanViewModel {
        return LoanViewModel(
            userRetriever = scope.get()
        )
    }
}
