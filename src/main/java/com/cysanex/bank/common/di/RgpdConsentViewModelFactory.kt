package com.cysanex.bank.common.di

import com.cysanex.bank.rgpd.viewmodel.RgpdConsentViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

object RgpdConsentViewModelFactory : Function2<Scope, a_2, RgpdConsentViewModel> {

    /**
     * Needs only the SCA service from the scope. Caller parameters are ignored.
     */
    override fun invoke(scope: Scope, params: a_2): RgpdConsentViewModel =
        RgpdConsentViewModel(
            scaService = scope.get()
        )

}
