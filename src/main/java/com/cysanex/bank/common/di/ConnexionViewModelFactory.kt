package com.cysanex.bank.common.di

import com.cysanex.bank.connexion.ConnexionViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * Builds ConnexionViewModel from three scope dependencies. The caller's parameters are never read.
 */
object ConnexionViewModelFactory : Function2<Scope, a_2, ConnexionViewModel> {

    override fun invoke(scope: Scope, params: a_2): ConnexionViewModel {
        return ConnexionViewModel(
            connexionService = scope.get(),
            adobeRepository = scope.get(),
            crashReporter = scope.get()
        )
    }

}
