/*
 * Gets a FideliteMidFidRepository from the Koin scope of its own AppModeScopeProvider, injected
 * lazily on first use.
 */
package com.cysanex.bank.common.model.getfidelite

import com.cysanex.bank.common.di.applicationmode.scope.AppModeScopeProvider
import org.koin.core.scope.Scope

class FideliteMidFidWrapper {
    private val appModeScopeProvider = AppModeScopeProvider()

    val appModeScope: Scope
        get() = appModeScopeProvider.scope

    val fideliteRepository: FideliteMidFidRepository by appModeScope.inject()
}
