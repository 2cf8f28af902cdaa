package com.cysanex.bank.common.di

import com.cysanex.bank.ceilingincrease.error.CeilingIncreaseErrorViewModel
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * Makes no scope lookups and reads no parameters, so each call returns a new
 * CeilingIncreaseErrorViewModel.
 */
val CeilingIncreaseErrorViewModelDefinition: (Scope, a_2) -> CeilingIncreaseErrorViewModel = { _, _ ->
    CeilingIncreaseErrorViewModel()
}
