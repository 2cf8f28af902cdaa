/*
 * Builds a ConnexionViewModel for Koin, pulling its service, Adobe repository and Firebase
 * monitoring dependencies from the scope, each looked up by the constructor parameter's type.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.connexion.ConnexionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ConnexionViewModelFactory : Function2<Scope, DefinitionParameters, ConnexionViewModel> {

    override fun invoke(scope: Scope, params: DefinitionParameters): ConnexionViewModel {
        // If any of these types has no definition in the scope, Koin fails the lookup here, and no
        // view model is returned.
        return ConnexionViewModel(
            service = scope.get(),
            adobeRepository = scope.get(),
            firebaseMonitoring = scope.get()
        )
    }

}
