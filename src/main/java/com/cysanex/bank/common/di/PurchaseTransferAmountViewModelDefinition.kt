/*
 * Makes a PurchaseTransferAmountViewModel with no injected dependencies, ignoring both the Koin
 * scope and the definition parameters passed in.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.purchasetransfer.amount.PurchaseTransferAmountViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val PurchaseTransferAmountViewModelDefinition: (Scope, DefinitionParameters) -> PurchaseTransferAmountViewModel = { _, _ ->
    PurchaseTransferAmountViewModel()
}
