package com.cysanex.bank.common.di

import com.cysanex.bank.common.di.business.registerBusinessDefinitions
import org.koin.dsl.ScopeDSL

object DemoScopeModuleInit {

	/**
	 * Definition for demo scope. All the dependencies derived from this scope will be
	 * injected with demo implementations
	 */
	fun declareScope(scope: ScopeDSL) {
	    scope.apply {
			// Registers only the API definitions, unlike the default scope's scoped business
			// definitions.
			scope.registerBusinessDefinitions()
		}
		
		scope.registerAllScopes()
	}
}
