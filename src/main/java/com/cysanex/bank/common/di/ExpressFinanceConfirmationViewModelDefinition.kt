/*
 * Supplies an ExpressFinanceConfirmationViewModel with the CreditPassRepository found in the Koin
 * scope, the same dependency ExpressFinanceAmountViewModelDefinition injects. Passed parameters
 * are ignored.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.CreditPassRepository
import com.cysanex.bank.expressfinance.confirmation.ExpressFinanceConfirmationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val ExpressFinanceConfirmationViewModelDefinition: (Scope, DefinitionParameters) -> ExpressFinanceConfirmationViewModel = { scope, _ ->
    ExpressFinanceConfirmationViewModel(
        scope.get<CreditPassRepository>()
    )
}
