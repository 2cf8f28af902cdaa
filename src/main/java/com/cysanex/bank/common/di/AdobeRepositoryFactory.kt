/*
 * Builds an AdobeRepository around the AdobeAnalyticsApi resolved from the Koin scope it receives.
 * The object has the shape of a Koin definition function, so it can be registered directly.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.laravel.api.AdobeAnalyticsApi
import com.cysanex.bank.business.repositories.AdobeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Adobe repo factory
 */
object AdobeRepositoryFactory : (Scope, ParametersHolder) -> AdobeRepository {
	override fun invoke(scope: Scope, params: ParametersHolder): AdobeRepository {
		return AdobeRepository(
			adobeEnvoiMailSmsApi = scope.get(
				AdobeAnalyticsApi::class, null, null
			)
		)
	}
}
