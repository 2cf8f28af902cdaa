/*
 * Supplies a BiometricStatusService from the Koin container of an Android component, so an
 * instance can serve as the initializer of a Kotlin lazy delegate.
 */
package com.cysanex.bank.connexion

import android.content.ComponentCallbacks
import com.cysanex.bank.business.services.BiometricStatusService
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class BiometricStatusServiceLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> BiometricStatusService {
    /**
     * Each call runs a new Koin lookup; whether the instance is shared depends on the binding.
     */
    override fun invoke(): BiometricStatusService =
        callbacks.getKoin().get(qualifier = qualifier, parameters = parameters)
}
