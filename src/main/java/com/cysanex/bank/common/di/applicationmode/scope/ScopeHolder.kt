/*
 * Looks up the current mode's Koin scope on first access and keeps it after later mode switches.
 */
package com.cysanex.bank.common.di.applicationmode.scope

import org.koin.core.KoinComponent

class ScopeHolder : KoinComponent {
    val scope by lazy {
        val koin = getKoin()
        val modeManager = koin.rootScope.get<ApplicationModeManager>()
        koin.getScope(modeManager.getCurrentScopeType().id)
    }
}
