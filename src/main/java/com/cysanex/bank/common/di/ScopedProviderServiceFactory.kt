/*
 * Creates a PhoneService from three dependencies that Koin resolves in the given scope by each
 * constructor parameter's type, one new instance per call.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.services.PhoneService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScopedProviderServiceFactory : (Scope, ParametersHolder) -> PhoneService
{
    override fun invoke(scope: Scope, parameters: ParametersHolder): PhoneService
    {
        return PhoneService(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
