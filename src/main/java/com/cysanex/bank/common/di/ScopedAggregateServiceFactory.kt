/*
 * Builds a FundsOriginPaymentService for Koin from four dependencies resolved in the given scope;
 * each get() call takes its type from the matching constructor parameter.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.services.FundsOriginPaymentService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScopedAggregateServiceFactory : (Scope, ParametersHolder) -> FundsOriginPaymentService
{
    override fun invoke(scope: Scope, parameters: ParametersHolder): FundsOriginPaymentService
    {
        return FundsOriginPaymentService(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
