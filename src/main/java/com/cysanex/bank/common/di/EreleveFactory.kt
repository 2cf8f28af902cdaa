/*
 * Builds an EReleveInteractor over the EReleveRepository resolved from the requesting scope. That
 * repository's construction stays with its own Koin definition.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.ereleve.data.EReleveRepository
import com.cysanex.bank.ereleve.EReleveInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * EReleve interactor
 */
object EreleveFactory : (Scope, ParametersHolder) -> EReleveInteractor {
	override fun invoke(scope: Scope, params: ParametersHolder): EReleveInteractor {
		return EReleveInteractor(
			eReleveRepository = scope.get(
				EReleveRepository::class, null, null
			)
		)
	}
}
