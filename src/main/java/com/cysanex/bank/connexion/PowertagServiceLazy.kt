/*
 * Resolves PowerTag from a given Koin scope rather than a component's container;
 * ErrorStatusActivity wraps it in lazy to defer the lookup.
 */
package com.cysanex.bank.connexion

import com.cysanex.bank.powertag.PowerTag
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class PowertagServiceLazy(
    private val scope: Scope,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> PowerTag {
    override fun invoke(): PowerTag =
        scope.get(qualifier = qualifier, parameters = parameters)
}
