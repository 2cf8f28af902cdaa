/*
 * Builds a GmpViewModel for Koin, handing it the Android Application registered with Koin as its
 * context; definition parameters are ignored.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.gmp.ui.main.GmpViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GmpMainViewModelFactory: Function2<Scope, DefinitionParameters, GmpViewModel> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): GmpViewModel {
        return GmpViewModel(
            context = scope.androidApplication()
        )
    }
}
