package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.CreditPassRepository
import com.cysanex.bank.expressfinance.confirmation.ExpressFinanceConfirmationViewModel
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * Needs only CreditPassRepository, and creation throws when it is unbound. The parameters argument
 * is ignored.
 */
val ExpressFinanceConfirmationViewModelDefinition: (Scope, a_2) -> ExpressFinanceConfirmationViewModel = { scope, _ ->
    ExpressFinanceConfirmationViewModel(
        scope.get<CreditPassRepository>()
    )
}
