/*
 * Builds a GmpResiliationViewModel for Koin, giving it a consultation client repository resolved
 * from the scope by type; definition parameters are unused.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.gmp.ui.resiliation.GmpResiliationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResiliationViewModelFactory : Function2<Scope, DefinitionParameters, GmpResiliationViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): GmpResiliationViewModel {
        return GmpResiliationViewModel(
            consultationClientRepository = scope.get()
        )
    }

}
