/*
 * Builds an EditAddressViewModel for Koin, resolving a user retriever, a service, an SCA service
 * and a city repository from the scope by each constructor parameter's type; parameters are
 * ignored.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.rgpd.viewmodel.EditAddressViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RgpdPreferencesViewModelFactory : Function2<Scope, DefinitionParameters, EditAddressViewModel> {

    override fun invoke(scope: Scope, params: DefinitionParameters): EditAddressViewModel =
        EditAddressViewModel(
            userRetriever = scope.get(),
            service = scope.get(),
            scaService = scope.get(),
            cityRepository = scope.get(),
        )

}
