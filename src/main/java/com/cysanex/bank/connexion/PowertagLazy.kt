/*
 * Lets a PowerTag action tracker be injected lazily from an Android component; wrapped in lazy,
 * the lookup runs once, on first access.
 */
package com.cysanex.bank.connexion

import android.content.ComponentCallbacks
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves PowerTagActionTracker from the callbacks' Koin container each time it is called.
 */
class PowertagLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> PowerTagActionTracker {
    /**
     * Koin's get throws when no definition matches, so a missing binding shows up at first use
     * rather than at construction.
     */
    override fun invoke(): PowerTagActionTracker =
        callbacks.getKoin().get(qualifier = qualifier, parameters = parameters)
}
