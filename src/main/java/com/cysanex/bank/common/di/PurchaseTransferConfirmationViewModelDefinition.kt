/*
 * Creates a PurchaseTransferConfirmationViewModel from a CreditPassRepository and a UserRetriever
 * in the Koin scope. These are the same two dependencies, in the same order, that
 * PurchaseTransferViewModelDefinition injects, and definition parameters are ignored.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.CreditPassRepository
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.purchasetransfer.confirmation.PurchaseTransferConfirmationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val PurchaseTransferConfirmationViewModelDefinition: (Scope, DefinitionParameters) -> PurchaseTransferConfirmationViewModel = { scope, _ ->
    PurchaseTransferConfirmationViewModel(
        scope.get<CreditPassRepository>(),
        scope.get<UserRetriever>()
    )
}
