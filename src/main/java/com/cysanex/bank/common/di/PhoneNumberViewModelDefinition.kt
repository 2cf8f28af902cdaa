package com.cysanex.bank.common.di

import com.cysanex.bank.phonenumber.PhoneNumberViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The view model takes its repositories from the current application-mode scope itself, so it
 * needs nothing from here and ignores the parameters argument.
 */
val PhoneNumberViewModelDefinition: (Scope, DefinitionParameters) -> PhoneNumberViewModel = { _, _ ->
    PhoneNumberViewModel()
}
