/*
 * Creates a PersonalLoanRepository from one dependency resolved in the caller's Koin scope,
 * producing a fresh instance on every invocation of this factory.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.PersonalLoanRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScopedCardRepositoryFactory : (Scope, ParametersHolder) -> PersonalLoanRepository
{
    override fun invoke(scope: Scope, parameters: ParametersHolder): PersonalLoanRepository
    {
        return PersonalLoanRepository(
            scope.get()
        )
    }
}
