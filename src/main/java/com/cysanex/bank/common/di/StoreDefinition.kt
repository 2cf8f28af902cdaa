package com.cysanex.bank.common.di

import com.cysanex.bank.common.store.AppStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A definition to instantiate the main store using koin.
 */
object StoreDefinition : Function2<Scope, ParametersHolder, AppStore> {
    /**
     * Nothing is constructed here; Koin receives whatever AppStore.getInstance() returns.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppStore = AppStore.getInstance()
}
