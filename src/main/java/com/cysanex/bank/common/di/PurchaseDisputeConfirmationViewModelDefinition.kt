/*
 * Returns a fresh ConfirmationViewModel from the purchase dispute package. It needs nothing from
 * Koin and ignores its parameters.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.purchasedispute.confirmation.ConfirmationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val PurchaseDisputeConfirmationViewModelDefinition: (Scope, DefinitionParameters) -> ConfirmationViewModel = { _, _ ->
    ConfirmationViewModel()
}
