/*
 * Creates a PubAppRepository from one dependency that Koin resolves by type in the given scope,
 * with a new instance per call.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.PubAppRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleClientRepositoryFactory : (Scope, ParametersHolder) -> PubAppRepository
{
    override fun invoke(scope: Scope, parameters: ParametersHolder): PubAppRepository
    {
        return PubAppRepository(
            scope.get()
        )
    }
}
