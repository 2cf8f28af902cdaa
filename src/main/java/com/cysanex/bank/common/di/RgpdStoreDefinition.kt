/*
 * Supplies Koin with a ConsentStore, building a new one on each invoke call without using the
 * scope or parameters.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.rgpd.store.ConsentStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RgpdStoreDefinition : Function2<Scope, ParametersHolder, ConsentStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConsentStore = ConsentStore()
}
