/*
 * Creates a BackOfficeAddressRepository whose single constructor argument is resolved from the
 * given Koin scope, returning a new instance every time it runs.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.rgpd.repository.BackOfficeAddressRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScopedRgpdRepositoryFactory : (Scope, ParametersHolder) -> BackOfficeAddressRepository
{
    override fun invoke(scope: Scope, parameters: ParametersHolder): BackOfficeAddressRepository
    {
        return BackOfficeAddressRepository(
            scope.get()
        )
    }
}
