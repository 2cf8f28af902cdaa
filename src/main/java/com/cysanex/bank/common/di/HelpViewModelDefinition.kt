package com.cysanex.bank.common.di

import com.cysanex.bank.help.HelpViewModel
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * Needs no dependency besides the context and ignores the parameters argument.
 */
val HelpViewModelDefinition: (Scope, a_2) -> HelpViewModel = { scope, _ ->
    HelpViewModel(
            // Android context registered in the Koin scope
            org.koin.android.ext.koin.b.b(scope)
    )
}
