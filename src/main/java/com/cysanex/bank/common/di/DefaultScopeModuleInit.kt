package com.cysanex.bank.common.di

import com.cysanex.bank.common.di.business.registerScopedDefinitions
import org.koin.dsl.ScopeDSL

object DefaultScopeModuleInit {

	/**
	 * Definition for default scope. All the dependencies derived from this scope will be
	 * injected with default implementations
	 */
	fun declareScope(scope: ScopeDSL) {
		// Scoped business definitions go first, then the definitions shared with the demo scope.
		scope.registerScopedDefinitions()
		
		scope.registerAllScopes()
	}
}
