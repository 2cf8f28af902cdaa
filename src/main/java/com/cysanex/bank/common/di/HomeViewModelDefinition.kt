package com.cysanex.bank.common.di

import com.cysanex.bank.common.interactor.launch.AppLaunchInteractor
import com.cysanex.bank.home.SplashScreenViewModel
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * Creation throws if no AppLaunchInteractor is bound in the scope. The parameters are ignored.
 */
val HomeViewModelDefinition: (Scope, a_2) -> SplashScreenViewModel = { scope, _ ->
    SplashScreenViewModel(
            scope.get<AppLaunchInteractor>()
    )
}
