/*
 * Builds a NewProfileViewModel for Koin from the Android Application registered with Koin plus
 * five dependencies resolved from the scope, among them the profile manager, the SCA repository
 * and the biometric service.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.profile.NewProfileViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProfileViewModelFactory : Function2<Scope, DefinitionParameters, NewProfileViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): NewProfileViewModel {
        // Every dependency is resolved before the constructor runs, so one missing definition
        // stops the whole view model from being built.
        return NewProfileViewModel(
            context = scope.androidApplication(),
            profileManager = scope.get(),
            service = scope.get(),
            adobeRepository = scope.get(),
            cBankSCARepository = scope.get(),
            biometricService = scope.get()
        )
    }

}
