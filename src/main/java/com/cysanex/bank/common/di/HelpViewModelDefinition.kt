/*
 * Creates a HelpViewModel that receives the Android context stored in Koin. No other dependency is
 * resolved, and definition parameters are unused.
 */
package com.cysanex.bank.common.di

import org.koin.android.ext.koin.androidContext
import com.cysanex.bank.help.HelpViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val HelpViewModelDefinition: (Scope, DefinitionParameters) -> HelpViewModel = { scope, _ ->
    HelpViewModel(
            // Android context registered in the Koin scope
            scope.androidContext()
    )
}
