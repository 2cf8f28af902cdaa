package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.WebApiRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleWebSessionRepositoryFactory : (Scope, ParametersHolder) -> WebApiRepository2
{
    // Each call builds a new WebApiRepository2 from one dependency found in the given scope.
    override fun invoke(scope: Scope, parameters: ParametersHolder): WebApiRepository2
    {
        return WebApiRepository2(
            scope.get()
        )
    }
}
