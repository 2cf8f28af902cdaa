/*
 * Creates a CityRepository from one dependency that Koin resolves by type in the given scope, with
 * a new instance per call.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.CityRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SingleWebAlertRepositoryFactory : (Scope, ParametersHolder) -> CityRepository
{
    override fun invoke(scope: Scope, parameters: ParametersHolder): CityRepository
    {
        return CityRepository(
            scope.get()
        )
    }
}
