/*
 * Builds a MultiEpargneViewModel for Koin from one caller-supplied parameter, the account mode,
 * and an interactor resolved from the scope.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.hub.multiepargne.MultiEpargneViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MultiEpargneViewModelFactory : Function2<Scope, DefinitionParameters, MultiEpargneViewModel> {
    /**
     * The first definition parameter is read as the account mode's type, so callers must pass the
     * account mode first.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): MultiEpargneViewModel =
        MultiEpargneViewModel(
            accountMode = params.component1(),
            interactor = scope.get()
        )
}
