package com.cysanex.bank.common.di.applicationmode.scope

import org.koin.core.KoinComponent
import org.koin.core.scope.Scope

/**
 * Gives the Koin scope of the current application mode (default or demo). Unlike ScopeHolder it
 * reads the mode on every access, so it follows a later mode switch.
 */
class AppModeScopeProvider : KoinComponent {
    val scope: Scope
        get() = getKoin().get<ApplicationModeManager>().getCurrentScope()
}
