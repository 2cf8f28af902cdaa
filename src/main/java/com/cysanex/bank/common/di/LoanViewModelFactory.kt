package com.cysanex.bank.common.di

import com.cysanex.bank.loan.LoanActivityViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * LoanActivityViewModel takes no dependencies here, and the parameters are ignored.
 */
object LoanViewModelFactory : Function2<Scope, DefinitionParameters, LoanActivityViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): LoanActivityViewModel {
        return LoanActivityViewModel()
    }
}
