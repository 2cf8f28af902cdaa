package com.cysanex.bank.common.di

import com.cysanex.bank.rgpd.viewmodel.RgpdBaseViewModel
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * Uses neither the scope nor the parameters, so each call returns a new RgpdBaseViewModel.
 */
val RgpdConsentViewModelDefinition: (Scope, a_2) -> RgpdBaseViewModel = { _, _ ->
    RgpdBaseViewModel()
}
