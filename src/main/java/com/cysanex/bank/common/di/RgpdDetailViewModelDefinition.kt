/*
 * Builds a PrefComViewModel, the type behind this detail definition, from a UserRetriever and a
 * BackOfficeAddressRepository resolved in the Koin scope. Parameters are ignored.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.rgpd.repository.BackOfficeAddressRepository
import com.cysanex.bank.rgpd.viewmodel.PrefComViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val RgpdDetailViewModelDefinition: (Scope, DefinitionParameters) -> PrefComViewModel = { scope, _ ->
    PrefComViewModel(
        scope.get<UserRetriever>(),
        scope.get<BackOfficeAddressRepository>()
    )
}
