/*
 * Assembles the AppLaunchInteractor from three scope-resolved dependencies: PubAppRepository,
 * AppRepository and SharedPrefsStore. The get calls run in argument order. If one lacks a
 * definition, the later ones are never resolved and no interactor is built.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.PubAppRepository
import com.cysanex.bank.business.repositories.AppRepository
import com.cysanex.bank.common.interactor.launch.AppLaunchInteractor
import com.cysanex.bank.common.save.SharedPrefsStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Launch Interactor
 */
object LaunchInteractorFactory : (Scope, ParametersHolder) -> AppLaunchInteractor {
	override fun invoke(scope: Scope, params: ParametersHolder): AppLaunchInteractor {
		return AppLaunchInteractor(
			pubAppRepository = scope.get(
				PubAppRepository::class, null, null
			),
			appRepository = scope.get(
				AppRepository::class, null, null
			),
			sharedPreferences = scope.get(
				SharedPrefsStore::class, null, null
			)
		)
	}
}
