package com.cysanex.bank.common.di

import com.cysanex.bank.common.di.applicationmode.scope.ModeScope
import org.koin.core.module.Module

object AppModule {

	/**
	 * Declares one scope per mode, each keyed by its qualifier; singletons go on the module
	 * itself, outside both scopes.
	 */
	fun declareModule(module: Module) {
		// In order to declare a scope, we need the name of the scope plus a scope declaration
		module.apply {
			
			// Default scoping
			scope(
				ModeScope.SCOPE_DEFAULT.qualifier,
				DefaultScopeModuleInit::declareScope
			)
			
			// Demo scoping
			scope(
				ModeScope.SCOPE_DEMO.qualifier,
				DemoScopeModuleInit::declareScope
			)
		}
		
		// Common definitions: registered once, by commonModule in ModuleRegistry (a second
		// registration of the same singletons throws DefinitionOverrideException).
	}
}
