/*
 * Builds a PurchaseTransferViewModel by resolving a CreditPassRepository and then a UserRetriever
 * from the Koin scope and passing them positionally. Any definition parameters supplied at
 * injection time are ignored.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.CreditPassRepository
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.purchasetransfer.PurchaseTransferViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val PurchaseTransferViewModelDefinition: (Scope, DefinitionParameters) -> PurchaseTransferViewModel = { scope, _ ->
    PurchaseTransferViewModel(
        scope.get<CreditPassRepository>(),
        scope.get<UserRetriever>()
    )
}
