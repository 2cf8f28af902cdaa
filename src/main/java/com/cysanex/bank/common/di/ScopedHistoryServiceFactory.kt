/*
 * Creates a FideliteService from one dependency resolved in the given Koin scope, building a new
 * instance on each call.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.services.FideliteService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScopedHistoryServiceFactory : (Scope, ParametersHolder) -> FideliteService
{
    override fun invoke(scope: Scope, parameters: ParametersHolder): FideliteService
    {
        return FideliteService(
            scope.get()
        )
    }
}
