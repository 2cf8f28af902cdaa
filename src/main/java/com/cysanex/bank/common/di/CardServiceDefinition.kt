/*
 * Builds a CardService for Koin from three scope-resolved dependencies, typed by its constructor,
 * while call-site parameters go unused.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.services.CardService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CardServiceDefinition : Function2<Scope, ParametersHolder, CardService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CardService
            = CardService(scope.get(), scope.get(), scope.get())
}
