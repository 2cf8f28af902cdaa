/*
 * Returns a new UnpaidViewModel on each call, needing nothing from the Koin scope or parameters.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.unpaid.UnpaidViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val UnpaidViewModelDefinition: (Scope, DefinitionParameters) -> UnpaidViewModel = { _, _ ->
    UnpaidViewModel()
}
