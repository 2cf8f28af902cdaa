/*
 * Builds a ConnectViewModel for Koin by resolving the back-office repository and user retriever
 * from the scope; each call constructs a new instance and definition parameters go unused.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.connexion.ConnectViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ConnexionSessionViewModelFactory : Function2<Scope, DefinitionParameters, ConnectViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ConnectViewModel {
       return ConnectViewModel(
           backOfficeRepository = scope.get(),
           userRetriever = scope.get()
       )
    }
}
