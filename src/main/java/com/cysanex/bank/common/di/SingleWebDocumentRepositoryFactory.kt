/*
 * Creates a StoreRepository from one dependency that Koin resolves by type in the given scope,
 * with a new instance per call.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.StoreRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleWebDocumentRepositoryFactory : (Scope, ParametersHolder) -> StoreRepository
{
    override fun invoke(scope: Scope, parameters: ParametersHolder): StoreRepository
    {
        return StoreRepository(
            scope.get()
        )
    }
}
