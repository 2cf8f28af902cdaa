/*
 * Hands Koin the shared LaravelStore instance instead of building one, so every resolution yields
 * that same object.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.connexion.LaravelStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Connexion
 */
object ConnexionFactory : (Scope, ParametersHolder) -> LaravelStore {
	override fun invoke(scope: Scope, params: ParametersHolder): LaravelStore {
		return LaravelStore.sharedInstance
	}
}
