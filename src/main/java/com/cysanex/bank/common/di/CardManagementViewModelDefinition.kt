/*
 * Builds a CardManagementViewModel from the Koin scope, resolving AdobeRepository first and
 * CardService second to match the constructor's positional order. The definition parameters are
 * ignored, so callers cannot pass values in.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.AdobeRepository
import com.cysanex.bank.business.services.CardService
import com.cysanex.bank.cardmanagement.CardManagementViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val CardManagementViewModelDefinition: (Scope, DefinitionParameters) -> CardManagementViewModel = { scope, _ ->
    CardManagementViewModel(
        scope.get<AdobeRepository>(),
        scope.get<CardService>()
    )
}
