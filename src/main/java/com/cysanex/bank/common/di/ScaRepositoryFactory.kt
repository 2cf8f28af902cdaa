/*
 * Builds an SCARepository from three scope-resolved dependencies. The DeviceInfoProvider goes in
 * as itself, the UserInfoApi client as dsp2Api, and the CrashReporter as firebaseMonitoring.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.laravel.api.UserInfoApi
import com.cysanex.bank.business.repositories.SCARepository
import com.cysanex.bank.common.providers.DeviceInfoProvider
import com.galneria.monitoring.CrashReporter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * SCA Repo
 */
object ScaRepositoryFactory : (Scope, ParametersHolder) -> SCARepository {
	override fun invoke(scope: Scope, params: ParametersHolder): SCARepository {
		// Arguments are resolved in order, so a missing DeviceInfoProvider stops construction
		// before either API or reporter is fetched.
		return SCARepository(
			deviceInfoProvider = scope.get(
				DeviceInfoProvider::class, null, null
			),
			dsp2Api = scope.get(
				UserInfoApi::class, null, null
			),
			firebaseMonitoring = scope.get(
				CrashReporter::class, null, null
			)
		)
	}
}
