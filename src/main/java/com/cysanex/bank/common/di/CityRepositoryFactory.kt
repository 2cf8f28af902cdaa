/*
 * Creates a CityRepository around the WebApiClient resolved from the requesting scope. The same
 * function-object shape lets Koin call it as a definition.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.CityRepository
import com.cysanex.bank.business.webApi.WebApiClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * City repo
 */
object CityRepositoryFactory : (Scope, ParametersHolder) -> CityRepository {
	override fun invoke(scope: Scope, params: ParametersHolder): CityRepository {
		return CityRepository(
			webApi = scope.get(
				WebApiClient::class, null, null
			)
		)
	}
}
