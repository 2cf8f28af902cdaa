/*
 * Builds an OfferRepository from five scope-resolved dependencies: the WebApiClient, the
 * MidfidApi, EnrolmentConsultationApi and RewardsApi clients, and the SharedPrefsStore.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.laravel.api.EnrolmentConsultationApi
import com.cysanex.bank.business.laravel.api.MidfidApi
import com.cysanex.bank.business.laravel.api.RewardsApi
import com.cysanex.bank.business.repositories.OfferRepository
import com.cysanex.bank.business.webApi.WebApiClient
import com.cysanex.bank.common.save.SharedPrefsStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Offer repository
 */
object OfferRepositoryFactory : (Scope, ParametersHolder) -> OfferRepository {
	override fun invoke(scope: Scope, params: ParametersHolder): OfferRepository {
		// Parameter names differ from the resolved types: compteFideliteApi takes MidfidApi,
		// gestionInscriptionApi takes EnrolmentConsultationApi, and passWinApi takes RewardsApi.
		// When editing, match each argument by the type passed here.
		return OfferRepository(
			webApi = scope.get(
				WebApiClient::class, null, null
			),
			compteFideliteApi = scope.get(
				MidfidApi::class, null, null
			),
			gestionInscriptionApi = scope.get(
				EnrolmentConsultationApi::class, null, null
			),
			passWinApi = scope.get(
				RewardsApi::class, null, null
			),
			appSharedPreferences = scope.get(
				SharedPrefsStore::class, null, null
			)
		)
	}
}
