package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.CreditPassRepository
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.purchasetransfer.PurchaseTransferViewModel
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * The arguments are positional: CreditPassRepository, then UserRetriever. If either is missing
 * from the scope, creation fails.
 */
val PurchaseTransferViewModelDefinition: (Scope, a_2) -> PurchaseTransferViewModel = { scope, _ ->
    PurchaseTransferViewModel(
        scope.get<CreditPassRepository>(),
        scope.get<UserRetriever>()
    )
}
