package com.cysanex.bank.common.di

import com.cysanex.bank.loan.LoanViewModel2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * LoanViewModel2 takes no dependencies here, and the parameters are ignored.
 */
object LoanViewModelFactory : Function2<Scope, DefinitionParameters, LoanViewModel2> {
    override fun invoke(scope: Scope, params: DefinitionParameters): LoanViewModel2 {
        return LoanViewModel2()
    }
}
