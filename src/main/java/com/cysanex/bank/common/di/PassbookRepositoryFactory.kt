/*
 * Creates a PassbookRepository from two Laravel API clients resolved from the calling scope.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.laravel.api.PassbookAccountApi
import com.cysanex.bank.business.laravel.api.PassbookPaymentApi
import com.cysanex.bank.business.repositories.PassbookRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * PassBooK Repository
 */
object PassbookRepositoryFactory : (Scope, ParametersHolder) -> PassbookRepository {
	override fun invoke(scope: Scope, params: ParametersHolder): PassbookRepository {
		// versementLivretApi receives PassbookPaymentApi and passbookApi receives
		// PassbookAccountApi. Since both are resolved the same way, only the named arguments keep
		// them apart.
		return PassbookRepository(
			versementLivretApi = scope.get(
				PassbookPaymentApi::class, null, null
			),
			passbookApi = scope.get(
				PassbookAccountApi::class, null, null
			)
		)
	}
}
