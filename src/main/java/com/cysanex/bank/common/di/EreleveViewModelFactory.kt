package com.cysanex.bank.common.di

import com.cysanex.bank.ereleve.EReleveViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * Swapping account number and account type at the call site still compiles but mixes the values.
 */
object EreleveViewModelFactory : Function2<Scope, a_2, EReleveViewModel> {
    override fun invoke(scope: Scope, params: a_2): EReleveViewModel {
        // Both parameters are Strings, so they are read by position
        return EReleveViewModel(
            accountNumber = params.component1(),
            accountType = params.component2(),
            interactor = scope.get()
        )
    }
}
