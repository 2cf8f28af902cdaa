/*
 * Looks up the crash reporter in the Koin container reachable from an Android component each time
 * it is invoked, for use with lazy or direct calls.
 */
package com.cysanex.bank.connexion

import android.content.ComponentCallbacks
import com.galneria.monitoring.CrashReporter
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MonitoringServiceLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> CrashReporter {
    override fun invoke(): CrashReporter =
        callbacks.getKoin().get(qualifier = qualifier, parameters = parameters)
}
