/*
 * Resolves the ReviewService from an Android component's Koin container on each invoke, handing
 * the optional qualifier and parameters to Koin's get unchanged.
 */
package com.cysanex.bank.connexion

import android.content.ComponentCallbacks
import com.cysanex.bank.business.services.ReviewService
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class UserServiceLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> ReviewService {
    override fun invoke(): ReviewService =
        callbacks.getKoin().get(qualifier = qualifier, parameters = parameters)
}
