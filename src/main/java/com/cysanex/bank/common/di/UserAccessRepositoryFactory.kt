/*
 * Builds a UserAccessRepository, the type EnrollmentInteractorFactory resolves. Its enrolmentApi
 * argument is the EnrollmentApi client and its gestionAccessECApi argument is the PasswordApi
 * client.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.laravel.api.EnrollmentApi
import com.cysanex.bank.business.laravel.api.PasswordApi
import com.cysanex.bank.business.repositories.UserAccessRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * User access repository
 */
object UserAccessRepositoryFactory : (Scope, ParametersHolder) -> UserAccessRepository {
	override fun invoke(scope: Scope, params: ParametersHolder): UserAccessRepository {
		return UserAccessRepository(
			enrolmentApi = scope.get(
				EnrollmentApi::class, null, null
			),
			gestionAccessECApi = scope.get(
				PasswordApi::class, null, null
			)
		)
	}
}
