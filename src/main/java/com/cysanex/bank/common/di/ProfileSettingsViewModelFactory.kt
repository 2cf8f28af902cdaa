/*
 * Supplies a Koin factory that returns a new ProfileItemsViewModel built with no arguments; the
 * scope and parameters are ignored.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.profile.ProfileItemsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProfileSettingsViewModelFactory : Function2<Scope, DefinitionParameters, ProfileItemsViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ProfileItemsViewModel {
        return ProfileItemsViewModel()
    }
}
