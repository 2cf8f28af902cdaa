/*
 * Creates a TaxpayerBannerRepository over the WebApiClient resolved from the calling scope.
 * CityRepositoryFactory and OfferRepositoryFactory request the same unqualified WebApiClient type.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.TaxpayerBannerRepository
import com.cysanex.bank.business.webApi.WebApiClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Taxpayer banner Repo
 */
object TaxpayerBannerRepositoryFactory : (Scope, ParametersHolder) -> TaxpayerBannerRepository {
	override fun invoke(scope: Scope, params: ParametersHolder): TaxpayerBannerRepository {
		return TaxpayerBannerRepository(
			webApi = scope.get(
				WebApiClient::class, null, null
			)
		)
	}
}
