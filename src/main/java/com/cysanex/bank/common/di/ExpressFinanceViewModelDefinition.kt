/*
 * Produces an ExpressFinanceViewModel built around a UserRetriever looked up in the Koin scope,
 * discarding the definition parameters argument.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.expressfinance.ExpressFinanceViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val ExpressFinanceViewModelDefinition: (Scope, DefinitionParameters) -> ExpressFinanceViewModel = { scope, _ ->
    ExpressFinanceViewModel(
        scope.get<UserRetriever>()
    )
}
