/*
 * Returns a new CeilingIncreaseErrorViewModel on each call, using neither the Koin scope nor the
 * passed definition parameters.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.ceilingincrease.error.CeilingIncreaseErrorViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val CeilingIncreaseErrorViewModelDefinition: (Scope, DefinitionParameters) -> CeilingIncreaseErrorViewModel = { _, _ ->
    CeilingIncreaseErrorViewModel()
}
