/*
 * Supplies a LaravelStoreViewModel built around one dependency fetched from the Koin scope by
 * type, ignoring injection-time parameters.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.connexion.LaravelStoreViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LaravelStoreViewModelFactory : (Scope, ParametersHolder) -> LaravelStoreViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder) = LaravelStoreViewModel(scope.get())
}
