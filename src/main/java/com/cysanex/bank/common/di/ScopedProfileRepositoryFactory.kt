/*
 * Creates the EReleveRepository from the business.repositories package from one dependency
 * resolved in the given Koin scope, returning a new instance per call.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.EReleveRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScopedProfileRepositoryFactory : (Scope, ParametersHolder) -> EReleveRepository
{
    override fun invoke(scope: Scope, parameters: ParametersHolder): EReleveRepository
    {
        return EReleveRepository(
            scope.get()
        )
    }
}
