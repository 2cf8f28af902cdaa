package com.cysanex.bank.common.utils

import com.cysanex.bank.analytics.powertag.PowerTagTracker
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.PowerTagScreenTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

/**
 * Central access to analytics trackers
 * With Koin injection
 */
object AnalyticsTrackers {

    /**
     * [PowerTagTracker] instance resolved from Koin
     */
    val powerTagTracker get() = org.koin.java.KoinJavaComponent.getKoin().rootScope.get<PowerTagTracker>(PowerTagTracker::class, null, null)

    /**
     * Get a [PowerTagActionTracker] sending its hits under the given [PowerTagScreen]
     */
    fun getPowerTagTracker(screenHit: PowerTagScreen): PowerTagActionTracker {
        return org.koin.java.KoinJavaComponent.getKoin().rootScope.get<PowerTagActionTracker>(PowerTagActionTracker::class, null,
            ScreenHitParameters(screenHit))
    }

    /**
     * Get a screen tracker for the given [PowerTagScreen]
     */
    fun getScreenTracker(screenHit: PowerTagScreen): PowerTagScreenTracker {
        // The tracker is looked up again on every call. Whether the same instance comes back
        // depends on how the type is declared in Koin.
        return org.koin.java.KoinJavaComponent.getKoin().rootScope.get<PowerTagScreenTracker>(PowerTagScreenTracker::class, null,
            ScreenHitParameters(screenHit))
    }

    /**
     * Parameters value to inject to create a [PowerTagScreenTracker] instance
     */
    class ScreenHitParameters(private val screenHit: PowerTagScreen): () -> DefinitionParameters {
        override fun invoke(): DefinitionParameters {
            return parametersOf(screenHit)
        }
    }
}
