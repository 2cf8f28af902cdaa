/*
 * Builds a BackOfficeRepository for Koin, resolving its single constructor dependency from the
 * requesting scope and ignoring any passed parameters.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.BackOfficeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BackOfficeRepositoryDefinition : Function2<Scope, ParametersHolder, BackOfficeRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BackOfficeRepository = BackOfficeRepository(scope.get())
}
