/*
 * Builds a CardHubViewModel for Koin, resolving its card service, user retriever and shared
 * preferences from the given scope by each constructor parameter's type; definition parameters are
 * not read.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.cardhub.CardHubViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CardHubViewModelFactory : Function2<Scope, DefinitionParameters, CardHubViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CardHubViewModel {
        return CardHubViewModel(
            cardService = scope.get(),
            userRetriever = scope.get(),
            appSharedPreferences = scope.get()
        )
    }

}
