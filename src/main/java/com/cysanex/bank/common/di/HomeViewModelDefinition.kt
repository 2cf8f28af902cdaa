/*
 * Despite the Home name, this builds a SplashScreenViewModel and hands it the AppLaunchInteractor
 * resolved from the Koin scope. Definition parameters are ignored.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.common.interactor.launch.AppLaunchInteractor
import com.cysanex.bank.home.SplashScreenViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val HomeViewModelDefinition: (Scope, DefinitionParameters) -> SplashScreenViewModel = { scope, _ ->
    SplashScreenViewModel(
            scope.get<AppLaunchInteractor>()
    )
}
