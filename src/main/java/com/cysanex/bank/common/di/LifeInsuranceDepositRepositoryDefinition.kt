/*
 * Builds a LifeInsuranceDepositRepository for Koin, and its one dependency comes from scope.get(),
 * whose type Kotlin infers from the constructor parameter, with parameters unused.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.LifeInsuranceDepositRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LifeInsuranceDepositRepositoryDefinition : Function2<Scope, ParametersHolder, LifeInsuranceDepositRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LifeInsuranceDepositRepository
            = LifeInsuranceDepositRepository(scope.get())
}
