/*
 * Builds a CardRepository for Koin, and each of its three constructor arguments is resolved from
 * the scope by that parameter's declared type.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.CardRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CardRepositoryDefinition : Function2<Scope, ParametersHolder, CardRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CardRepository
            = CardRepository(scope.get(), scope.get(), scope.get())
}
