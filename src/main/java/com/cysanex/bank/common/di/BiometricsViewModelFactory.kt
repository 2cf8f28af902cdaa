/*
 * Supplies a Koin factory that builds a new BiometricNavigationDelegate with no dependencies,
 * ignoring both the scope and any definition parameters.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.biometrics.BiometricNavigationDelegate
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BiometricsViewModelFactory : Function2<Scope, DefinitionParameters, BiometricNavigationDelegate> {
    override fun invoke(scope: Scope, params: DefinitionParameters): BiometricNavigationDelegate {
        return BiometricNavigationDelegate()
    }
}
