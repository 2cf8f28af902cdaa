/*
 * Creates a PaymentFractionRepository whose single constructor argument Koin resolves by type from
 * the given scope, producing a new instance on every call.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.PaymentFractionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScopedLoanRepositoryFactory : (Scope, ParametersHolder) -> PaymentFractionRepository
{
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentFractionRepository
    {
        return PaymentFractionRepository(
            scope.get()
        )
    }
}
