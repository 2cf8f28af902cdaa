/*
 * Builds a SecuritiesAccountPaymentRepository for Koin with two dependencies taken from the given
 * scope, each type inferred from the constructor, and the parameters holder is ignored.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.SecuritiesAccountPaymentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SecuritiesAccountPaymentRepositoryDefinition : Function2<Scope, ParametersHolder, SecuritiesAccountPaymentRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SecuritiesAccountPaymentRepository
            = SecuritiesAccountPaymentRepository(scope.get(), scope.get())
}
