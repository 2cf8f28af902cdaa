package com.cysanex.bank.common.di

import com.cysanex.bank.business.repositories.AdobeRepository
import com.cysanex.bank.business.repositories.MailRepository
import com.cysanex.bank.business.services.CardService
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.purchasedispute.PurchaseDisputeViewModel
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * Four positional dependencies follow the constructor order: CardService, MailRepository,
 * AdobeRepository, UserRetriever. Any unbound one makes creation throw.
 */
val PurchaseDisputeViewModelDefinition: (Scope, a_2) -> PurchaseDisputeViewModel = { scope, _ ->
    PurchaseDisputeViewModel(
        scope.get<CardService>(),
        scope.get<MailRepository>(),
        scope.get<AdobeRepository>(),
        scope.get<UserRetriever>()
    )
}
