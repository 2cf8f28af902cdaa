/*
 * Despite the consent name, this creates a plain RgpdBaseViewModel with no dependencies, ignoring
 * the scope and parameters.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.rgpd.viewmodel.RgpdBaseViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val RgpdConsentViewModelDefinition: (Scope, DefinitionParameters) -> RgpdBaseViewModel = { _, _ ->
    RgpdBaseViewModel()
}
