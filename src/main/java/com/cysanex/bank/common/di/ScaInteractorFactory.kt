/*
 * Creates a ScaInteractor around the SCAService resolved, unqualified and without parameters, from
 * the scope Koin passes in.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.common.interactor.sca.ScaInteractor
import com.cysanex.bank.common.repository.SCAService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * SCA Interactor
 */
object ScaInteractorFactory : (Scope, ParametersHolder) -> ScaInteractor {
	override fun invoke(scope: Scope, params: ParametersHolder): ScaInteractor {
		return ScaInteractor(
			scope.get<SCAService>()
		)
	}
}
