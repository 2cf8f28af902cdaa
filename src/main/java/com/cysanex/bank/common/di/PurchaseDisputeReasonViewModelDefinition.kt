/*
 * Creates the reason-step PurchaseDisputeViewModel, which takes no constructor arguments, so both
 * lambda inputs are ignored.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.purchasedispute.reason.PurchaseDisputeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val PurchaseDisputeReasonViewModelDefinition: (Scope, DefinitionParameters) -> PurchaseDisputeViewModel = { _, _ ->
    PurchaseDisputeViewModel()
}
