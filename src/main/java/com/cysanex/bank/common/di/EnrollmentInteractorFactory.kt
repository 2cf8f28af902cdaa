/*
 * Builds the EnrollmentInteractor on top of the UserAccessRepository resolved from the calling
 * scope.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.UserAccessRepository
import com.cysanex.bank.common.interactor.enrollment.EnrollmentInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Enrolment interactor
 */
object EnrollmentInteractorFactory : (Scope, ParametersHolder) -> EnrollmentInteractor {
	override fun invoke(scope: Scope, params: ParametersHolder): EnrollmentInteractor {
		// The reified get<T>() form resolves the same way as get(T::class, null, null), with no
		// qualifier and no parameters.
		return EnrollmentInteractor(
			scope.get<UserAccessRepository>()
		)
	}
}
