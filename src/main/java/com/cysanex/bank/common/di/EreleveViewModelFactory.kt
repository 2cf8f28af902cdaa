/*
 * Builds an EReleveViewModel for Koin from two caller-supplied definition parameters, the account
 * number and type, plus an interactor resolved from the scope.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.ereleve.EReleveViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EreleveViewModelFactory : Function2<Scope, DefinitionParameters, EReleveViewModel> {
    /**
     * Callers must pass the account number first and the account type second, because each is
     * taken from its parameter slot.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): EReleveViewModel {
        // Both parameters are Strings, so they are read by position
        return EReleveViewModel(
            accountNumber = params.component1(),
            accountType = params.component2(),
            eReleveInteractor = scope.get()
        )
    }
}
