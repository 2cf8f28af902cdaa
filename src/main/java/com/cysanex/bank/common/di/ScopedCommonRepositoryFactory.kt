/*
 * Builds an SCAService from five dependencies: four come from the given scope, while the second
 * comes from the scope registered under the id "MFA".
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.common.repository.SCAService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScopedCommonRepositoryFactory : (Scope, ParametersHolder) -> SCAService
{
    override fun invoke(scope: Scope, parameters: ParametersHolder): SCAService
    {
        // The "MFA" scope must already be open when this runs, or Koin fails the lookup.
        return SCAService(
            scope.get(),
            scope.getScope("MFA").get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
