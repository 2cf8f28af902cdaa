/*
 * Builds an OppositionViewModel with a CardService from the Koin scope, the same service
 * CardManagementViewModelDefinition injects. Parameters are ignored.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.services.CardService
import com.cysanex.bank.purchasedispute.oppositionfraud.OppositionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val OppositionFraudViewModelDefinition: (Scope, DefinitionParameters) -> OppositionViewModel = { scope, _ ->
    OppositionViewModel(
        scope.get<CardService>()
    )
}
