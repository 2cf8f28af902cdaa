package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.AppRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleWebSessionRepositoryFactory : (Scope, ParametersHolder) -> AppRepository
{
    // Each call builds a new AppRepository from one dependency found in the given scope.
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppRepository
    {
        return AppRepository(
            scope.get()
        )
    }
}
