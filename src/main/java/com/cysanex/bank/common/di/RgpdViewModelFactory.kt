/*
 * Builds an RgpdEditingViewModel for Koin with a user retriever, RGPD and SCA repositories and an
 * editing store, each resolved from the scope by type; parameters are unused.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.rgpd.viewmodel.RgpdEditingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RgpdViewModelFactory : Function2<Scope, DefinitionParameters, RgpdEditingViewModel> {

    override fun invoke(scope: Scope, params: DefinitionParameters): RgpdEditingViewModel {
        return RgpdEditingViewModel(
            userRetriever = scope.get(),
            rgpdRepository = scope.get(),
            scaRepository = scope.get(),
            editingStore = scope.get()
        )
    }

}
