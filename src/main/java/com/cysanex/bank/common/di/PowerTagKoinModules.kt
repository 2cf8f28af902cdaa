/*
 * Wires the tag-tracking stack into one Koin module, where PowerTag wraps a PowerZentaTix built
 * from two configuration objects plus interpreter, variable and adapter singletons. Concrete
 * classes are bound to the interface types InterpreterCore, OnDemandVariableFactory,
 * ActionInterpreter and ScreenTagAdapter, so requests for those types resolve to the same
 * singletons. The per-screen trackers are factories that need a Screen supplied as a parameter
 * when resolved. Koin creates definitions lazily on first request, so their order in the module
 * does not matter.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.analytics.powertag.CardHitTracker
import com.cysanex.bank.analytics.powertag.PowerTagTracker
import com.cysanex.bank.analytics.powertag.PowerTagScreenTracker
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertaginterpreter.PowerTagInterpreterImpl
import com.cysanex.bank.analytics.powertaginterpreter.adapter.ActionParamsAdapter
import com.cysanex.bank.analytics.powertaginterpreter.adapter.ScreenParamsAdapter
import com.cysanex.bank.analytics.powertaginterpreter.model.OnDemandVariableResolver
import com.cysanex.bank.powertag.PowerTag
import com.cysanex.bank.powertag.hit.Screen
import com.cysanex.bank.powertagcommander.PowerZentaTix
import com.cysanex.bank.powertagcommander.zentatix.TagcoConfiguration
import com.cysanex.bank.powertaginterpreter.configuration.PtiConfiguration
import com.cysanex.bank.powertaginterpreter.interpreter.InterpreterCore
import com.cysanex.bank.powertaginterpreter.interpreter.action.ActionInterpreter
import com.cysanex.bank.powertaginterpreter.interpreter.screen.ScreenTagAdapter
import com.cysanex.bank.powertaginterpreter.interpreter.variable.ondemand.OnDemandVariableFactory
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

object PowerTagKoinModules {

	private val powerTagModule = module {
		single {
			// Each builder argument is looked up by type, so the bind declarations below must
			// cover the interface types.
			PowerZentaTix.Builder(
				androidContext(),
				get<PtiConfiguration>(),
				get<TagcoConfiguration>(),
				get<OnDemandVariableFactory>(),
				get<InterpreterCore>(),
				get<ScreenTagAdapter>(),
				get<ActionInterpreter>()).build()
		}
		single { PowerTagInterpreterImpl(get()) } bind InterpreterCore::class
		single { OnDemandVariableResolver() } bind OnDemandVariableFactory::class

		single { TagcoConfiguration(3954, 20, "fr") }

		single {
			PtiConfiguration(
				"tracking-tagco-hit.json", "tracking-tagco.json", "tracking-tagco-action.json", "tracking-tagco-variable.json", "tracking-tagco-permanent.json"
			)
		}

		// Tagco tracking
		factory { (screenTest: Screen) ->
			PowerTagActionTracker(
				screenTest, get()
			)
		}

		// Each request creates a new tracker for the given Screen, unlike the singletons around
		// it.
		factory { (screenTest: Screen) ->
			CardHitTracker(
				screenTest, get()
			)
		}

		factory { (screenTest: Screen) ->
			PowerTagScreenTracker(
				screenTest, get()
			)
		}

		// Tracker
		single { PowerTag(get<PowerZentaTix>()) }
		// Both constructor arguments are resolved from the types that PowerTagTracker's
		// constructor declares.
		single { PowerTagTracker(get(), get()) }

		// Adapters
		single { ActionParamsAdapter() } bind ActionInterpreter::class

		single { ScreenParamsAdapter() } bind ScreenTagAdapter::class
	}

	fun getPowerTagModule() = powerTagModule
}
