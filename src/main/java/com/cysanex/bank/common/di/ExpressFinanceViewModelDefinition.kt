package com.cysanex.bank.common.di

import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.expressfinance.ExpressFinanceViewModel
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * Creation throws if no UserRetriever is bound in the scope. The parameters are ignored.
 */
val ExpressFinanceViewModelDefinition: (Scope, a_2) -> ExpressFinanceViewModel = { scope, _ ->
    ExpressFinanceViewModel(
        scope.get<UserRetriever>()
    )
}
