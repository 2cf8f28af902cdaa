/*
 * Builds a FideliteBundleLoader from four dependencies, each resolved from the Koin scope by its
 * constructor parameter type; params are ignored.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.hub.fidelite.FideliteBundleLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FideliteViewModelFactory : (Scope, ParametersHolder) -> FideliteBundleLoader {
    override fun invoke(scope: Scope, params: ParametersHolder) = FideliteBundleLoader(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
