/*
 * Supplies a ProviderSource built with its no-argument constructor. It needs nothing resolved from
 * the Koin scope.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.common.providers.ProviderSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provider source
 */
object ProviderSourceFactory : (Scope, ParametersHolder) -> ProviderSource {
	override fun invoke(scope: Scope, params: ParametersHolder): ProviderSource {
		return ProviderSource()
	}
}
