/*
 * Gives UserDataHolder a Lazy over UserDataProvider. The application's user data is read on the
 * first access to its value, and that Lazy caches it afterwards.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.common.providers.UserDataHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * User data holder
 */
object UserDataHolderFactory : (Scope, ParametersHolder) -> UserDataHolder {
    override fun invoke(scope: Scope, params: ParametersHolder): UserDataHolder {
        return UserDataHolder(
			lazy(UserDataProvider)
        )
    }
}
