/*
 * Builds a CreditPassRepository for Koin from five dependencies resolved in the given scope, each
 * matched to its constructor parameter by type, with a new instance per call.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.CreditPassRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScopedContractRepositoryFactory : (Scope, ParametersHolder) -> CreditPassRepository
{
    override fun invoke(scope: Scope, parameters: ParametersHolder): CreditPassRepository
    {
        return CreditPassRepository(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
