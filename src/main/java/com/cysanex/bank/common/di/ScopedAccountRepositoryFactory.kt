/*
 * Builds a LoginRepository for Koin by resolving its three constructor arguments from the given
 * scope, each chosen by the type of the matching parameter.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.LoginRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScopedAccountRepositoryFactory : (Scope, ParametersHolder) -> LoginRepository
{
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoginRepository
    {
        return LoginRepository(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
