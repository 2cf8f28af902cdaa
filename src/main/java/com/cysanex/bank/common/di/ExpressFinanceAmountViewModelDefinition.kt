/*
 * Creates an ExpressAmountViewModel whose only dependency, a CreditPassRepository, is resolved
 * from the Koin scope. Definition parameters are ignored.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.CreditPassRepository
import com.cysanex.bank.expressfinance.amount.ExpressAmountViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val ExpressFinanceAmountViewModelDefinition: (Scope, DefinitionParameters) -> ExpressAmountViewModel = { scope, _ ->
    ExpressAmountViewModel(
        scope.get<CreditPassRepository>()
    )
}
