/*
 * Creates a MultiEpargneInteractor backed by the MultiEpargneRepository resolved from the
 * requesting scope. The interactor receives whichever repository instance Koin supplies.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.hub.multiepargne.data.MultiEpargneInteractor
import com.cysanex.bank.hub.multiepargne.data.MultiEpargneRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Multi epargne
 */
object MultiEpargneFactory : (Scope, ParametersHolder) -> MultiEpargneInteractor {
	override fun invoke(scope: Scope, params: ParametersHolder): MultiEpargneInteractor {
		return MultiEpargneInteractor(
			hubMultiEpargneRepository = scope.get(
				MultiEpargneRepository::class, null, null
			)
		)
	}
}
