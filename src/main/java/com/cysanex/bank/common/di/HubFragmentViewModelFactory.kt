/*
 * Creates a CardStatusModel whose three constructor arguments come from the Koin scope, each
 * resolved by declared type; params go unused.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.hub.common.fragment.CardStatusModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HubFragmentViewModelFactory : (Scope, ParametersHolder) -> CardStatusModel {

    override fun invoke(scope: Scope, params: ParametersHolder): CardStatusModel {
        return CardStatusModel(scope.get(), scope.get(), scope.get())
    }
}
