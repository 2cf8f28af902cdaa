package com.cysanex.bank.common.di

import com.cysanex.bank.purchasedispute.confirmation.ConfirmationViewModel
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * Has no dependencies and ignores the parameters, so every call returns a new
 * ConfirmationViewModel.
 */
val PurchaseDisputeConfirmationViewModelDefinition: (Scope, a_2) -> ConfirmationViewModel = { _, _ ->
    ConfirmationViewModel()
}
