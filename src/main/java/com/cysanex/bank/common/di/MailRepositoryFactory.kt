/*
 * Builds a MailRepository from the LaravelRequestExecutor and the Gson instance found in the
 * calling scope.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.laravel.LaravelRequestExecutor
import com.cysanex.bank.business.repositories.MailRepository
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * MailRepository
 */
object MailRepositoryFactory : (Scope, ParametersHolder) -> MailRepository {
	override fun invoke(scope: Scope, params: ParametersHolder): MailRepository {
		// Gson is taken from Koin rather than created here, so the repository uses whatever Gson
		// configuration is registered.
		return MailRepository(
			laravelApi = scope.get(
				LaravelRequestExecutor::class, null, null
			),
			mapper = scope.get(
				Gson::class, null, null
			)
		)
	}
}
