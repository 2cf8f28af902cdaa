/*
 * Supplies a Koin factory that returns a new NavigationViewModel with no arguments on each call,
 * ignoring the scope and the parameters.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.common.viewmodels.navigation.NavigationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NavigationViewModelFactory : Function2<Scope, DefinitionParameters, NavigationViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): NavigationViewModel =
        NavigationViewModel()
}
