/*
 * Supplies Koin with a CeilingIncreaseRepository wired to the CardLimitIncreaseApi found in the
 * calling scope.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.laravel.api.CardLimitIncreaseApi
import com.cysanex.bank.business.repositories.CeilingIncreaseRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Ceiling increase repository
 */
object CeilingIncreaseRepositoryFactory : (Scope, ParametersHolder) -> CeilingIncreaseRepository {
	override fun invoke(scope: Scope, params: ParametersHolder): CeilingIncreaseRepository {
		// Resolution uses no qualifier and no parameters. The scope must therefore hold an
		// unqualified CardLimitIncreaseApi definition, or Koin throws.
		return CeilingIncreaseRepository(
			augmentationPlafondApi = scope.get(
			CardLimitIncreaseApi::class, null, null
		)
		)
	}
}
