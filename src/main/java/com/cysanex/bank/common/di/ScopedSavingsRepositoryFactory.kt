/*
 * Builds a CreditConsultationRepository from three dependencies resolved in the given Koin scope,
 * each chosen by the type of the matching constructor parameter.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.CreditConsultationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScopedSavingsRepositoryFactory : (Scope, ParametersHolder) -> CreditConsultationRepository
{
    override fun invoke(scope: Scope, parameters: ParametersHolder): CreditConsultationRepository
    {
        return CreditConsultationRepository(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
