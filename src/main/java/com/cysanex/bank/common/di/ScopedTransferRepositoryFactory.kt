/*
 * Builds a SavingRepository from four dependencies resolved in the given Koin scope, matched by
 * constructor parameter type, creating a new instance on every call.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.SavingRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScopedTransferRepositoryFactory : (Scope, ParametersHolder) -> SavingRepository
{
    override fun invoke(scope: Scope, parameters: ParametersHolder): SavingRepository
    {
        return SavingRepository(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
