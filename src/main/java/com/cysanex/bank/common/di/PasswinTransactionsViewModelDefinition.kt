/*
 * Constructs a PassWinTransactionsViewModel by resolving a UserRetriever first and an
 * OfferRepository second from the Koin scope, matching the constructor's positional order.
 * Definition parameters are not read.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.OfferRepository
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.passwin.transactions.PassWinTransactionsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val PasswinTransactionsViewModelDefinition: (Scope, DefinitionParameters) -> PassWinTransactionsViewModel = { scope, _ ->
    PassWinTransactionsViewModel(
            scope.get<UserRetriever>(),
            scope.get<OfferRepository>()
    )
}
