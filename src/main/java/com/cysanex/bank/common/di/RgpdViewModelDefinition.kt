/*
 * Creates an RGPD NavigationViewModel with no constructor arguments, leaving the Koin scope and
 * definition parameters unused.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.rgpd.viewmodel.NavigationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val RgpdViewModelDefinition: (Scope, DefinitionParameters) -> NavigationViewModel = { _, _ ->
    NavigationViewModel()
}
