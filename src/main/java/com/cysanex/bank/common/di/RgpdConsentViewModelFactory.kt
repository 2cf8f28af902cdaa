/*
 * Builds an RgpdConsentViewModel for Koin with only an SCA service taken from the scope; any
 * definition parameters passed are ignored.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.rgpd.viewmodel.RgpdConsentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RgpdConsentViewModelFactory : Function2<Scope, DefinitionParameters, RgpdConsentViewModel> {

    override fun invoke(scope: Scope, params: DefinitionParameters): RgpdConsentViewModel =
        RgpdConsentViewModel(
            scaService = scope.get()
        )

}
