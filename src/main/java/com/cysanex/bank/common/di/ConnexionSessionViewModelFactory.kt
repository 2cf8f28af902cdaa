package com.cysanex.bank.common.di

import com.cysanex.bank.connexion.ConnectViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * Builds ConnectViewModel, not ConnexionViewModel. Both dependencies come from the scope.
 */
object ConnexionSessionViewModelFactory : Function2<Scope, a_2, ConnectViewModel> {
    override fun invoke(scope: Scope, params: a_2): ConnectViewModel {
       return ConnectViewModel(
           mbService = scope.get(),
           retriever = scope.get()
       )
    }
}
