/*
 * Creates a FundsOriginRepository whose origineDesFondsApi argument is the FundsOriginApi resolved
 * from the calling scope. A missing definition makes resolution fail with a Koin exception rather
 * than pass null.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.laravel.api.FundsOriginApi
import com.cysanex.bank.business.repositories.FundsOriginRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * FundOrigin Repo
 */
object FundsOriginRepositoryFactory : (Scope, ParametersHolder) -> FundsOriginRepository {
	override fun invoke(scope: Scope, params: ParametersHolder): FundsOriginRepository {
		return FundsOriginRepository(
			origineDesFondsApi = scope.get(
				FundsOriginApi::class, null, null
			)
		)
	}
}
